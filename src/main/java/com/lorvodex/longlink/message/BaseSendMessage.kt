/*
 * Base for outgoing messages that cross a Parcel, holding type, command name, business id,
 * timeout, retry count, message id, ack mode and start time. A plain BaseSendMessage writes its
 * type int first, and the parcel constructor reads it before calling read(). Subclasses fix their
 * type in code and call read() themselves, so their parcels start directly with the read() fields.
 * The ackMode setter keeps the private ackValue in step with the enum.
 */
package com.lorvodex.longlink.message

import android.os.Parcel
import android.os.Parcelable
import com.lorvodex.longlink.utils.LogUtil
import app.longlink.RequestIdGenerator

open class BaseSendMessage : Parcelable {
  var retryCount = 0
  internal val messageType: Int
  internal var startTime: Long = 0
  var bizId: String? = ""
  var timeout = 15000
  private var ackValue = AckMode.ACK_AFTER_RESPONSE.value
  /**
   * Each new instance gets a fresh id; read() replaces it with the id carried in the parcel.
   */
  var messageId: String = RequestIdGenerator.nextId()
    private set

  // The message type comes first in the parcel, ahead of the fields handled by read().
  constructor(parcel: Parcel) : this(parcel.readInt()) {
    read(parcel)
  }

  internal val cmdName: String

  constructor(type: Int, cmd: String = "") {
    messageType = type
    cmdName = cmd
  }

  var ackMode = AckMode.ACK_AFTER_RESPONSE
    set(value) {
      field = value
      ackValue = value.value
    }

  fun read(parcel: Parcel) {
    bizId = parcel.readString()
    timeout = parcel.readInt()
    retryCount = parcel.readInt()
    // If the parcel holds a null id, a new one is generated and logged so messageId is never null.
    messageId = parcel.readString() ?: run {
      RequestIdGenerator.nextId().also {
        LogUtil.info("LongLink/msgId", "aidl read mid error, new is: $it")
      }
    }
    ackValue = parcel.readInt()
    // Assigning through the setter refreshes ackValue as well; an int matching no AckMode makes
    // fromInt throw.
    ackMode = AckMode.fromInt(ackValue)

    startTime = parcel.readLong()
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Only a plain BaseSendMessage reads its type back first (constructor(parcel)). The subclasses
    // fix their type in this() and read no type int, so none is written for them.
    if (javaClass == BaseSendMessage::class.java) parcel.writeInt(messageType)
    parcel.writeString(bizId)
    parcel.writeInt(timeout)
    parcel.writeInt(retryCount)
    parcel.writeString(messageId)
    // ackMode.value is the same int that read() takes back into ackValue.
    parcel.writeInt(ackMode.value)

    parcel.writeLong(startTime)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Not written to the parcel, so a copy made from a parcel starts with a fresh profile.
   */
  internal var profile = SendMessageProfile()

  internal open fun getCmd(): String {
    return cmdName
  }

  companion object CREATOR : Parcelable.Creator<BaseSendMessage> {
    override fun createFromParcel(parcel: Parcel): BaseSendMessage {
      return BaseSendMessage(parcel)
    }

    override fun newArray(size: Int): Array<BaseSendMessage?> {
      return arrayOfNulls(size)
    }
  }

  enum class MessageType(val type: Int) {
    Login(0),
    Logout(1),
    Up(2),
    Tag(3),
    Join(4)
  }

  enum class AckMode(val value: Int) {
    NON_ACK(0),
    ACK_IMMEDIATELY(1),
    ACK_AFTER_RESPONSE(2);

    companion object {
      fun fromInt(value: Int): AckMode {
        // first() throws NoSuchElementException when no constant has this value, for example 3.
        return AckMode.values().first { it.value == value }
      }
    }
  }
}
