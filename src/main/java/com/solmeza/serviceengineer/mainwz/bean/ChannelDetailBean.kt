/*
 * Pairs a nullable content type code with an optional EditChannelRequest.
 */
package com.solmeza.serviceengineer.mainwz.bean

class ChannelDetailBean(var contentType: Int?, val editChannelRequest: EditChannelRequest?) {


}
