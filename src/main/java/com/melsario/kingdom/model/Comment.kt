/*
 * Declares no fields, so Gson writes any instance as an empty JSON object.
 */
package com.melsario.kingdom.model

class Comment {
}
