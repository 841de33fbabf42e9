/*
 * Presenter that pairs TestDriveModel with View2 and also implements PlainView, with no members of
 * its own.
 */
package com.solmeza.serviceengineer.mainwz.present

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.mainwz.model.TestDriveModel
import app.channel.view.PlainView
import app.mvp.View2

class TestDrivePresenter : BasePresenter<TestDriveModel, View2>(),
    PlainView
