package app.track

/**
 * Trip states of the tracking service (PortServices) and of a ticket's tracking on the detail
 * screen; value is what travels in PortBinder.setCurrentState and in each uploaded point.
 */
enum class ReportState(val value: String) {
    STANDBY("0"),
    START("1"),
    RUNING("2"),
    PAUSE("3"),
    STOP("4"),
    GO_RUNING("5"),
    GO_ERROR_RUNING("6")
}
