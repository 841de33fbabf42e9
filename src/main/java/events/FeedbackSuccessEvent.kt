package events

/**
 * Posted once a feedback has been submitted, so the feedback list reloads its first page.
 */
class FeedbackSuccessEvent
