package com.solmeza.serviceengineer.transportation.event

//com/solmeza/serviceengineer/transportation/event/SwitchEvent.kt
class SwitchEvent(val position:Int,val switchFragmentType:Int) {
}
