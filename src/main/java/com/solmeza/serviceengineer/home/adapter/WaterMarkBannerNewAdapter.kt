package com.solmeza.serviceengineer.home.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class WaterMarkBannerNewAdapter(context: Context, data: List<Fragment>, fm: FragmentManager) : FragmentPagerAdapter(fm) {
  lateinit var context:Context
    private var fragments: List<Fragment> = ArrayList()
    private var fragmentManager: FragmentManager? = null

    init {
        this.context = context
        this.fragments = data
        this.fragmentManager = fm
    }


    override fun destroyItem(container: ViewGroup, position: Int, bject: Any) {
        // A fragment no longer in the list is removed outright rather than detached, so replaced
        // pages do not linger in the manager.
        if(fragments.contains(bject as Fragment)) {
            super.destroyItem(container, position, bject)
        } else {
            fragmentManager!!.beginTransaction().remove(bject).commitNowAllowingStateLoss()
        }
    }
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        val replacement = fragments[position]
        // The base class may return a fragment it cached under this position's tag. If that
        // differs from the list entry, the cached one is detached and the list's fragment is added and returned instead.
        if(fragment !== replacement) {
            super.destroyItem(container, position, fragment)
            fragmentManager!!.beginTransaction().add(container.id, replacement).commitNowAllowingStateLoss()
            return replacement
        }
        return fragment
    }

    /**
     * The page count always follows the list passed in at construction.
     */
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
