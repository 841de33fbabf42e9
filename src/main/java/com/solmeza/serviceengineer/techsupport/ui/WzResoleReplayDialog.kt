/*
 * Dialog that collects a written reply and photos, and reports every user action through one
 * callback as (code, photo, text). Code 0 asks the host to add a photo, 1 deletes the given photo,
 * 2 confirms with the typed text, and 3 closes or cancels. The photo adapter is created in init
 * with an empty list, so it exists when onCreate binds it to a two-column grid. The host fills it
 * with setPhotos and switches between the add icon and the grid with setAddImageState.
 */
package com.solmeza.serviceengineer.techsupport.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.solmeza.serviceengineer.home.adapter.TeachPhotoGridAdapter
import com.solmeza.serviceengineer.home.bean.FeedBackPhoneBean
import app.util.Logger

class WzResoleReplayDialog(activity: Activity) : BaseDialog(activity), View.OnClickListener {
    fun setCallback(ty: (Int, FeedBackPhoneBean?,String) -> Unit) {
        this.callback = ty
    }

    private var closeIv: ImageView? = null
    private var cancelTv: TextView? = null
    private var confirmTv: TextView? = null
    private var replyEdit: EditText? = null
    /**
     * Defaults to a no-op, so actions before setCallback is called do nothing.
     */
    private var callback: (Int, FeedBackPhoneBean?, String) -> Unit = { _, _, _ -> }
    private var photoAdapter: TeachPhotoGridAdapter? = null

    override fun getLayoutId(): Int = R.layout.dialog_resolve_replay

    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    override fun initViews() {
        replyEdit = findViewById(R.id.ed_resolve)
        closeIv = findViewById(R.id.iv_close)
        cancelTv = findViewById(R.id.btn_cancel)
        confirmTv = findViewById(R.id.btn_confirm)
        closeIv?.setOnClickListener(this)
        cancelTv?.setOnClickListener(this)
        confirmTv?.setOnClickListener(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The grid uses the adapter created in init, so photo listeners set below stay attached to
        // the displayed list.
        val teachRecycleView = findViewById<RecyclerView>(R.id.teach_recyclerView)
        teachRecycleView?.apply {
            layoutManager = GridLayoutManager(this@WzResoleReplayDialog.getDialogContext(), 2)
            adapter = photoAdapter
        }



        photoAdapter?.apply {
            setOnAddPhotoListener {
                Logger.log("photoFinshAdapter setOnItemAddClick ")
                callback.invoke(0, null,"")
            }
            setOnDeletePhotoListener {
                callback.invoke(1, it,"")

            }
        }

        findViewById<ImageView>(R.id.select_iv).setOnClickListener {
            callback.invoke(0, null,"")

        }


    }

    /**
     * Type 0 shows the add icon and makes the grid INVISIBLE (it keeps its space); any other value
     * removes the icon and shows the grid. This must be called after the layout is set, because it
     * looks views up each time.
     */
    fun setAddImageState(type: Int) {
        if (type == 0) {
            Logger.log("dealAddImageState 000")
            findViewById<ImageView>(R.id.select_iv).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.teach_recyclerView).visibility = View.INVISIBLE
        } else {
            Logger.log("dealAddImageState 111")
            findViewById<ImageView>(R.id.select_iv).visibility = View.GONE
            findViewById<RecyclerView>(R.id.teach_recyclerView).visibility = View.VISIBLE
        }
    }


    /**
     * This runs after the property initializer above sets photoAdapter to null, so this assignment
     * is the one that stays.
     */
    init {
        photoAdapter = TeachPhotoGridAdapter(R.layout.item_teach_face_to_face_teach, ArrayList())

    }


    override fun onClick(v: View?) {
        val id = v?.id
        // Both the close icon and the cancel button report code 3 before dismissing.
        val isCloseClick = id == R.id.iv_close || id == R.id.btn_cancel
        if (isCloseClick) {
            callback.invoke(3, null,"")

            dismiss()
        } else if (id == R.id.btn_confirm) {
            // A missing edit field yields an empty reply rather than null.
            val answer = replyEdit?.text ?: ""
            callback.invoke(2, null,answer.toString())
            dismiss()
        }
    }

    /**
     * Replaces the adapter's list with the given photos.
     */
    fun setPhotos(list: MutableList<FeedBackPhoneBean>) {
        photoAdapter?.apply {
            Logger.log("setUplodData 00:" + list.firstOrNull()?.photoUrl)
            setList(list)
        }
    }

}
