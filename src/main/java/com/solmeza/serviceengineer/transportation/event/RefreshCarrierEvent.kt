package com.solmeza.serviceengineer.transportation.event

//com/solmeza/serviceengineer/transportation/event/RefreshCarrierEvent.kt
class RefreshCarrierEvent
