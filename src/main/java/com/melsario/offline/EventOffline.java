/*
 * Payload-free event that OfflinePresenter posts on the default EventBus after a download finishes
 * or a file is removed.
 */
package com.melsario.offline;

public class EventOffline {
}
