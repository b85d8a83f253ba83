/*
 * Mutable holder for keyboard data. imageTemps is declared in the class body, so it is not part of
 * equals, hashCode, copy or toString.
 */
package cn.garberio.remote.keyboard.bean

data class RemoteBean(
    var type: Int?=null,
    var enterSend:Boolean=false,
    var mode: Int? = 0,
    var text: String?=null,
    var device: String?=null,
    var selectionStart:Int?=null,
    var selectionEnd:Int?=null,
    var id:Long?=null,
    var imageType:Int?=null,
    var data:String?=null,
    var sort:Int?=null,
    var isEn:Boolean=false
){
    var imageTemps = arrayListOf<RemoteBean>()
}
