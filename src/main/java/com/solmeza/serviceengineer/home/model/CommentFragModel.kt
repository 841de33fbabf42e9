/*
 * Empty BaseModel subclass; it declares no members of its own.
 */
package com.solmeza.serviceengineer.home.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel

class CommentFragModel: BaseModel() {
}
