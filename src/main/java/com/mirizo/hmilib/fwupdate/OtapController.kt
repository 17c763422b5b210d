/*
 * Runs the image-sending side of an over-the-air firmware update on top of HmiManager. uploadImage
 * announces the image with a NEW_IMAGE_INFO_RESPONSE frame, and after that the peer drives the
 * transfer. Each frame the peer sends arrives in onDataReceived, which dispatches on its first
 * byte. An accepted block request starts a coroutine that reads that range of the image through
 * the ContentResolver and enqueues it as numbered chunk frames 25 ms apart. The volatile flags are
 * shared between the receive path and that coroutine, which polls them before each chunk, and
 * every outcome reaches the Callback through the main-thread Handler.
 */
package com.mirizo.hmilib.fwupdate

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.protocol.Util
import com.mirizo.hmilib.request.SendOtapControlRequest
import com.mirizo.hmilib.request.SendOtapDataRequest
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class OtapController(private val hmiManager: HmiManager, context: Context) : HmiManager.OtapControlCallback {

  interface Callback {
    fun onSentChunk(startPosition: Long, endPosition: Long, frameNoInBlock: Int, blockSize: Int)
    fun onStartSending()
    fun onStopSending(transferComplete: Boolean)
    fun onError()
  }
  companion object {
    private const val TAG = "OtapController"

    /**
     * First byte of every control and data frame; onDataReceived dispatches on it and every
     * outgoing frame starts with one.
     */
    const val CMD_ID_NEW_IMAGE_NOTIFICATION = 0x01.toByte()
    const val CMD_ID_NEW_IMAGE_INFO_REQUEST = 0x02.toByte()
    const val CMD_ID_NEW_IMAGE_INFO_RESPONSE = 0x03.toByte()
    const val CMD_ID_IMAGE_BLOCK_REQUEST = 0x04.toByte()
    const val CMD_ID_IMAGE_CHUNK = 0x05.toByte()
    const val CMD_ID_IMAGE_TRANSFER_COMPLETE = 0x06.toByte()
    const val CMD_ID_ERROR = 0x07.toByte()
    const val CMD_ID_STOP_IMAGE_TRANSFER = 0x08.toByte()
  }

  private val context = context.applicationContext
  /**
   * Start offset of the last accepted block; -1 means none, so a first request at offset 0 after
   * uploadImage is never taken as a duplicate.
   */
  private var startPosition = -1
  /**
   * Taken from the latest accepted block request and read by the sending coroutine.
   */
  private var blockSize: Int = 0
  private var chunkSize: Short = 0
  /**
   * Set while a block goes out so overlapping block requests are dropped; cleared when the sending
   * coroutine returns normally.
   */
  @Volatile private var isSendingBlock = false
  /**
   * These three flags are checked before every chunk; hasError is cleared by the next block
   * request, the other two only by uploadImage.
   */
  @Volatile private var hasError = false
  @Volatile private var requestStop = false
  @Volatile private var interruptSending = false
  /**
   * Every Callback call is posted here, so listeners run on the main thread whatever thread the
   * frame or coroutine is on.
   */
  private val mainHandler = Handler(Looper.getMainLooper())
  var callback: Callback? = null

  var imageInfo: Image.ImageInfo? = null

  fun registerCallbacks() {
    hmiManager.addOtapControlCallback(this)
  }

  fun removeCallbacks() {
    hmiManager.removeOtapControlCallback(this)
  }

  /**
   * Resets the per-transfer state and sends the image announcement, or only logs when imageInfo is
   * unset. No image bytes go out until the peer answers with a block request.
   */
  fun uploadImage() {
    val imageInfo = imageInfo ?: run {
      Log.e(TAG, "No image file set")
      return
    }

    notifyStartSending()

    startPosition = -1
    interruptSending = false
    hasError = false
    requestStop = false
    // 15 bytes: command, image id (2) at offset 1, version (8) at 3 and size (4) at 11, copied
    // unchanged from imageInfo.
    val newImageInfoResponse = ByteArray(1 + 2 + 8 + 4).apply {
      set(0, CMD_ID_NEW_IMAGE_INFO_RESPONSE)
      System.arraycopy(imageInfo.imageId, 0, this, 1, 2)
      System.arraycopy(imageInfo.imageVersion, 0, this, 3, 8)
      System.arraycopy(imageInfo.imageSize, 0, this, 11, 4)
    }
    val request = SendOtapControlRequest(hmiManager, newImageInfoResponse)
    request.enqueue()
    Log.d(TAG, "Send NewImageInfoResponse: 0x${Util.bytesToHex(newImageInfoResponse)}")
  }

  /**
   * Only raises a flag: a block already going out stops before its next chunk, and nothing is sent
   * to the peer.
   */
  fun cancelUpload() {
    interruptSending = true
    notifyStopSending(false)
  }

  /**
   * Frames with an unknown first byte are ignored, while malformed known frames make the handlers
   * throw IllegalArgumentException out of this method.
   */
  override fun onDataReceived(data: ByteArray) {
    if (data.isEmpty()) return

    when (data[0]) {
      CMD_ID_NEW_IMAGE_INFO_REQUEST -> {
        handleNewImageInfoRequest(data)
      }

      CMD_ID_IMAGE_BLOCK_REQUEST -> {
        // Sending runs in a coroutine so the 25 ms pacing never blocks the receive callback, and
        // only for a request that is not a duplicate. A request that arrives while a block is still
        // going out is dropped here, before it can change the block being sent.
        if (!isSendingBlock && handleImageBlockRequest(data)) {
          isSendingBlock = true
          GlobalScope.launch {
            sendImageChunk()
          }
        }
      }

      CMD_ID_IMAGE_TRANSFER_COMPLETE -> {
        handleImageTransferComplete(data)
      }

      CMD_ID_STOP_IMAGE_TRANSFER -> {
        handleStopImageTransfer(data)
      }

      CMD_ID_ERROR -> {
        handleErrorNotification(data)
      }

      CMD_ID_IMAGE_CHUNK -> {
        Log.d(TAG, "Received chunk data")
      }

      // Answers an echo of the announcement with the one-byte dummy chunk.
      CMD_ID_NEW_IMAGE_INFO_RESPONSE -> {
        Log.d(TAG, "Received NEW_IMAGE_INFO_RESPONSE")
        sendDummyImageChunk()
      }
    }
  }


  /**
   * Expects 11 bytes: command, two bytes not read here, then 8 bytes logged as build version (3),
   * app version (1), hardware id (3) and manufacturer (1).
   */
  private fun handleNewImageInfoRequest(clientData: ByteArray) {
    if (clientData.size != 1 + 2 + 8 || clientData[0] != CMD_ID_NEW_IMAGE_INFO_REQUEST) {
      throw java.lang.IllegalArgumentException("clientData format is not correct")
    }
    var pos = 3

    Log.d(TAG, "build version: 0x${Utils.bytesToHex(clientData.copyOfRange(pos, pos + 3))}")
    pos += 3
    Log.d(TAG, "app version: 0x${Utils.bytesToHex(clientData.copyOfRange(pos, pos + 1))}")
    pos += 1
    Log.d(TAG, "hardware id: 0x${Utils.bytesToHex(clientData.copyOfRange(pos, pos + 3))}")
    pos += 3

    Log.d(TAG, "manufacturer: 0x${Utils.bytesToHex(clientData.copyOfRange(pos, pos + 1))}")

    // The same 8 bytes as above, logged again as one value.
    val clientVersion = clientData.copyOfRange(3, 11)
    Log.d(TAG, "client version: 0x${Utils.bytesToHex(clientVersion)}")

  }


  /**
   * Parses a 16-byte little-endian block request into startPosition, blockSize and chunkSize,
   * returning false for a repeat of the block already accepted. After the command and two unread
   * bytes come start (4) at 3, block size (4) at 7, chunk size (2) at 11, transfer method (1) at
   * 13 and channel or PSM (2) at 14; the last two are only logged.
   */
  private fun handleImageBlockRequest(clientData: ByteArray) : Boolean {
    if (clientData.size != 16 || clientData[0] != CMD_ID_IMAGE_BLOCK_REQUEST) {
      throw java.lang.IllegalArgumentException("clientData format is not correct")
    }
    Log.d(TAG, "Image block request received")
    val clientDataBuffer = ByteBuffer.wrap(clientData)
    clientDataBuffer.order(ByteOrder.LITTLE_ENDIAN)

    var pos = 3
    val requestedStartPosition = clientDataBuffer.getInt(pos) // Start position of the requested block in the image
    Log.d(TAG, String.format("Start position request: 0x%X", requestedStartPosition))
    pos += 4

    if (hasError) { // reset so the next request is not treated as a duplicate
      Log.e(TAG, "hasError = true")
      hasError = false
      startPosition = -1
    }

    if(startPosition == requestedStartPosition)//prevent if a request is received more than once from the client
    {
      Log.e(TAG, "Duplicate request from client")
      return false
    }
    // Stored before the sizes are read, so a later request at this offset is refused even if its
    // sizes differ.
    startPosition = requestedStartPosition

    Log.d(TAG, String.format("Start position: 0x%X", startPosition))

    blockSize = clientDataBuffer.getInt(pos) // Size of the Block requested by client
    Log.d(TAG, String.format("Block size: 0x%X", blockSize))
    pos += 4
    chunkSize = clientDataBuffer.getShort(pos) // Maximum size which client can receive
    Log.d(TAG, String.format("Chunk size: 0x%X", chunkSize))
    pos += 2
    val transferMethod = clientDataBuffer.get(pos) // Type of transfer requested by client
    Log.d(TAG, String.format("Transfer method: 0x%X", transferMethod))
    pos++

    var l2capChannelOrPsm = clientDataBuffer.getShort(pos)
    pos += 2
    Log.d(TAG, String.format("L2capChannelOrPsm: 0x%X", l2capChannelOrPsm))

    return true
  }


  /**
   * A 4-byte frame ends the upload with onStopSending(true); no flags change here.
   */
  private fun handleImageTransferComplete(clientData: ByteArray) {
    if (clientData.size != 1 + 2 + 1 || clientData[0] != CMD_ID_IMAGE_TRANSFER_COMPLETE) {
      throw java.lang.IllegalArgumentException("clientData format is not correct")
    }
    Log.d(TAG, "COMPLETE TRANS 0x${Utils.bytesToHex(clientData)}");

    notifyStopSending(true)
  }


  private fun handleStopImageTransfer(clientData: ByteArray) {
    if (clientData.size != 3 || clientData[0] != CMD_ID_STOP_IMAGE_TRANSFER) {
      throw java.lang.IllegalArgumentException("clientData format is not correct")
    }
    Log.e(TAG, "STOP TRANS 0x${Utils.bytesToHex(clientData)}");
    // Makes the sending coroutine stop before its next chunk; it stays set until the next
    // uploadImage.
    requestStop = true
    notifyStopSending(false)
  }


  private fun handleErrorNotification(clientData: ByteArray) {
    if (clientData.size != 3 || clientData[0] != CMD_ID_ERROR) {
      throw java.lang.IllegalArgumentException("clientData format is not correct")
    }
    Log.e(TAG, "ERROR 0x${Utils.bytesToHex(clientData)}");
    // Stops the current block before its next chunk and lets the next block request through even
    // at the same offset.
    hasError = true
    notifyError()
  }

  /**
   * Sends one block: skips the stream to startPosition, then enqueues pieces of chunkSize until
   * blockSize bytes, the image end or 256 chunks. For example, image size 2500, start 1000, block
   * 1000 and chunk 200 give contentSize 1500 and five frames, seq 0 to 4, covering 1000 to 2000.
   */
  private suspend fun sendImageChunk() {

    val imageInfo = imageInfo ?: throw java.lang.IllegalStateException("image info missing")
    if (chunkSize <= 0) {
      Log.e(TAG, "Invalid chunk size: $chunkSize")
      isSendingBlock = false
      return
    }

    val resolver = context.contentResolver
    // If the URI yields no stream, nothing is sent, yet isSendingBlock is still cleared below.
    resolver.openInputStream(imageInfo.imageUri)?.let { stream ->
      try {
        val blockStart = startPosition
        if (blockStart > 0) {
          var remainingToSkip = blockStart.toLong()
          // skip may return 0 before the end, so one byte is read to tell progress from end of
          // stream.
          while (remainingToSkip > 0) {
            val skipped = stream.skip(remainingToSkip)
            if (skipped > 0) {
              remainingToSkip -= skipped
            } else if (stream.read() == -1) {
              break
            } else {
              remainingToSkip--
            }
          }
        }

        Log.d(TAG, "start sending block = $startPosition")

        // The image's size from its header, since available() is only an estimate.
        val contentSize = Utils.bytesToInt(imageInfo.imageSize, ByteOrder.LITTLE_ENDIAN) - blockStart
        var totalSent = 0
        var blockRead = 0
        var seqNumber: Int = 0

        do {
          // The wait comes before the flag check, so a stop or cancel raised during it still
          // prevents the next chunk.
          delay(25)
          if (hasError || requestStop || interruptSending) {
            break
          }
          // Bytes left in the image past the chunks already sent in this block; at 0 or less the
          // loop ends without sending. E.g. 1500 - 200*7 = 100, so the eighth chunk is 100 bytes.
          val remainingBytes = contentSize - chunkSize * seqNumber
          val bytesToRead = when {
            remainingBytes >= chunkSize -> {
              chunkSize.toInt()
            }
            remainingBytes > 0 -> {
              remainingBytes
            }
            else -> break
          }
          val chunk = ByteArray(bytesToRead)
          if (Utils.readFully(stream, chunk) == -1 || blockSize <= blockRead) {
            break
          }

          val frameNoInBlock = seqNumber+1
          Log.d(TAG, String.format("Send frame %d offset %d of %d", frameNoInBlock, (chunkSize * seqNumber), Utils.bytesToInt(imageInfo.imageSize, ByteOrder.LITTLE_ENDIAN)))

          // written includes the two header bytes, so totalSent exceeds blockRead by 2 per chunk.
          val written = sendImageChunk(chunk, seqNumber.toByte())
          // The range is the one this chunk covers in the image, so the last chunk ends at its size
          val chunkStart = blockStart.toLong() + seqNumber * chunkSize
          notifySentChunk(chunkStart, chunkStart + chunk.size, frameNoInBlock, blockSize)
          blockRead += chunk.size
          totalSent += written
          // the sequence number is one byte, so a block ends after 0xFF, or once all of it is sent
          val lastInBlock = seqNumber and 0xFF == 0xFF || blockSize <= blockRead
          if (!lastInBlock) {
            seqNumber = frameNoInBlock
          }
        } while (!lastInBlock)

        Log.d(TAG, "Sent in block = $totalSent data of block = $blockRead")
        Log.d(TAG, "Latest seqNumber = $seqNumber")
        Log.d(TAG, "Sent in block = $totalSent data of block = $blockRead")
        Log.d(TAG, "End sending block = $startPosition")
      } finally {
        try {
          stream.close()
        } catch (e: Exception) {
          Log.e(TAG, e.message ?: "")
        }
      }
    }
    // Reached after a normal return, so the next non-duplicate block request can start a new
    // coroutine.
    isSendingBlock = false
  }

  /**
   * One zero byte with sequence number -1, which is 0xFF in the frame.
   */
  private fun sendDummyImageChunk() {
    sendImageChunk(byteArrayOf(0), -1)
  }

  /**
   * The frame is command, sequence byte, then data; returns its whole length, the data size plus
   * 2.
   */
  private fun sendImageChunk(data: ByteArray, seqNumber: Byte): Int {
    val imageChunk = ByteArray(1 + 1 + data.size).apply {
      set(0, CMD_ID_IMAGE_CHUNK)
      set(1, seqNumber)
      System.arraycopy(data, 0, this, 2, data.size)
    }
    val request = SendOtapDataRequest(hmiManager, imageChunk)
    request.enqueue()
    return imageChunk.size
  }

  /**
   * Captures the callback set at call time; the main thread runs it later, in posting order.
   */
  private fun notifySentChunk(startPosition : Long, endPosition: Long, frameNoInBlock: Int, blockSize: Int) {
    callback?.let { callback ->
      mainHandler.post {
        callback.onSentChunk(startPosition, endPosition, frameNoInBlock, blockSize)
      }
    }
  }

  private fun notifyStartSending() {
    callback?.let { callback ->
      mainHandler.post {
        callback.onStartSending()
      }
    }
  }

  private fun notifyStopSending(transferComplete: Boolean) {
    callback?.let { callback ->
      mainHandler.post {
        callback.onStopSending(transferComplete)
      }
    }
  }

  private fun notifyError() {
    callback?.let { callback ->
      mainHandler.post {
        callback.onError()
      }
    }
  }

}
