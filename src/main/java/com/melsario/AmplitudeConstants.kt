/*
 * Gathers the fixed strings used for analytics tracking: event names, the property keys attached
 * to those events, and the values some properties take. They cover room actions, gifts,
 * co-hosting, banners and coin purchases. Keeping them as compile-time constants in one singleton
 * gives every call site the same spelling. Because each const val is inlined where it is used, a
 * changed string reaches other compiled modules only after they are rebuilt.
 */
package com.melsario

object AmplitudeConstants {
  /** Event */
  const val EVENT_APP_OPEN = "App Open"
  const val EVENT_CREATE_ROOM = "Create Room"
  const val EVENT_JOIN_ROOM = "Join Room"
  const val EVENT_LEAVE_ROOM = "Leave Room"
  const val EVENT_SEND_CHAT_MESSAGE = "Send Chat Message"
  const val EVENT_FOLLOW_USER_IN_ROOM = "Follow User In Room"
  const val EVENT_UNFOLLOW_USER_IN_ROOM = "Unfollow User In Room"
  const val EVENT_CLICK_GIFT_BUTTON = "Click Gift Button"
  const val EVENT_SELECT_GIFT = "Select Gift"
  const val EVENT_SEND_GIFT = "Send Gift"
  const val EVENT_FAVORITE_MUSIC_IN_ROOM = "Favorite Music In Room"
  const val EVENT_UNFAVORITE_MUSIC_IN_ROOM = "Unfavorite Music In Room"
  const val EVENT_SHARE_MUSIC_IN_ROOM = "Share Music In Room"
  const val EVENT_SHARE_ROOM = "Share Room"
  const val EVENT_REQUEST_CO_HOST = "Request Co-Host"
  /**
   * The creator variants have their own event names, so a creator's co-host request or end is
   * recorded apart from an ordinary user's.
   */
  const val EVENT_REQUEST_CO_HOST_CREATOR = "Request Co-Host (Creator)"
  const val EVENT_END_CO_HOST = "End Co-Host"
  const val EVENT_END_CO_HOST_CREATOR = "End Co-Host (Creator)"
  const val EVENT_PLAY_RERUN = "Play Rerun"
  /**
   * These two constant names do not mention banners, although their strings carry the "Banner:"
   * prefix.
   */
  const val EVENT_CLICK = "Banner: Click"
  const val EVENT_IMPRESSION = "Banner: Impression"
  const val EVENT_CLICK_BALANCE_TEXT = "Click Balance Text"
  const val EVENT_SELECT_COIN = "Select Coin"
  const val EVENT_BUY_COIN = "Buy Coin"
  const val EVENT_RECHARGE_CLAIM = "Recharge Claim"
  /**
   * Gift selection during a rerun is a separate event from the live Select Gift event above.
   */
  const val EVENT_SELECT_GIFT_RERUN = "Select Gift (Rerun)"

  /** Property */
  const val PROPERTY_SOURCE = "Source"
  const val PROPERTY_ROOM_TYPE = "Room Type"
  const val PROPERTY_ROOM_ID = "Room ID"
  const val PROPERTY_UID = "UID"
  const val PROPERTY_TEXT = "Text"
  const val PROPERTY_DJ_UID = "DJ UID"
  const val PROPERTY_GIFT_ID = "Gift ID"
  const val PROPERTY_BECOME_CO_HOST = "Become Co-Host"
  const val PROPERTY_END_LIVE = "End Live"
  /**
   * This property key is separate from Become Co-Host, so the same outcome is stored under a
   * different key when it concerns a creator.
   */
  const val PROPERTY_BECOME_CO_HOST_CREATOR = "Become Co-Host (Creator)"
  const val PROPERTY_DJ_NAME = "DJ Name"
  const val PROPERTY_STATUS = "Status"
  const val PROPERTY_TOPIC = "Topic"
  const val PROPERTY_ID = "ID"
  const val PROPERTY_NAME = "Name"
  const val PROPERTY_SLUG = "Slug"
  const val PROPERTY_POSITION = "Position"
  const val PROPERTY_SEND_TO = "Send to"
  const val PROPERTY_GIFT_NAME = "Gift Name"
  const val PROPERTY_DURATION = "Duration"
  const val PROPERTY_CURRENCY = "Currency"
  const val PROPERTY_COIN = "Coin"
  const val PROPERTY_COIN_PRICE = "Coin Price"
  const val PROPERTY_COIN_ID = "Coin ID"
  const val PROPERTY_TRANSACTION_ID = "Transaction ID"

  /** Property Value */
  const val VALUE_TOP_BANNER = "Top Banner"
  const val VALUE_PUSH = "Push"
  const val VALUE_DEEP_LINK = "Deep Link"
  const val VALUE_ORGANIC = "Organic"
  const val VALUE_MELSARIO = "Melsario"
  const val VALUE_CREATOR = "Creator"
  /**
   * This key sits in the value group but carries the PROPERTY_ prefix, and callers reach it by
   * that name.
   */
  const val PROPERTY_USER = "User"
}
