package app.history.event

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.history.data.api.HistoryApiService
import com.soltarex.somo.feature.history.data.api.MotionHistoryData
import errors.ErrorMessages
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Keeps the cards for each cardId in a local DAO and syncs them from the history API, writing
 * server records into the DAO and then announcing the DAO's current rows on the updates flow.
 * Callers get results both as return values and as CardEvent emissions, so a UI can render once
 * from the return value and refresh again on each CardsDidUpdate.
 */
class SomoCardManager(  // 构造参数：DAO 数据源、网络 API 服务、会话管理器（注入依赖）
    private val cardSource: SomoCardDao,
    private val historyApi: HistoryApiService,
    private val sessionManager: SessionManager
) {

    // Manager 自己的协程作用域：SupervisorJob 单个子协程失败不影响其他；IO 调度，做磁盘/网络操作
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 卡片变更事件流：replay=0 无状态、没订阅者就丢弃新事件；extraBufferCapacity=16 缓冲区，防订阅者忙导致事件丢失
    private val _updateChannel = MutableSharedFlow<CardEvent>(replay = 0, extraBufferCapacity = 16)

    // 对外只读的事件流，隐藏 _updateChannel 避免外部 emit。下游通过 updates.collect 订阅事件
    val updates: SharedFlow<CardEvent> = _updateChannel.asSharedFlow()


    /** 内部统一 emit：把全部字段都打印出来 */
    private fun emitCardsUpdated(cardId: Long, tag: String, cards: List<SomoCard>) {
        android.util.Log.d(
            "ReplaceImgFlow",
            "[5.EMIT.CardsDidUpdate@$tag] cardId=$cardId size=${cards.size} -> [${cards.joinToString(", ") { it.toFlagsSummary() }}]"
        )
        // The tryEmit result is ignored. With replay 0, an event sent while nobody collects is
        // dropped. Once the 16-slot buffer is full, tryEmit returns false and this event is lost.
        _updateChannel.tryEmit(CardEvent.CardsDidUpdate(cardId, cards))
    }

    /**
     * Serves local rows first and only goes to the server when they are missing or lack a non-try
     * card with an image. For example, two rows that are both isTry=true return at once, and a
     * background refresh is started.
     */
    suspend fun fetchCards(cardId: Long): Result<List<SomoCard>> {
        // The server path catches its own errors, so this catch mainly covers failures of the
        // local DAO read. It wraps the raw exception without passing it through ErrorMessages.
        return try {
            // 第一步：先查本地数据库
            val localCards = cardSource.getCardsByCardId(cardId)

            if (localCards.isNotEmpty()) {
                // 本地有数据，先返回并标记为 CardsDidUpdate 事件
                emitCardsUpdated(cardId, "fetchCards.localHit", localCards)

                // 检查是否存在带图片的非试做卡片（isTry=false）
                val hasImageTeacherCard = localCards.any { !it.isTry && !it.imageUrl.isNullOrEmpty() }
                // The returned Result still holds the local rows. Anything the background fetch
                // adds reaches callers only through a later CardsDidUpdate on updates.
                if (!hasImageTeacherCard) {
                    // 缺少时，异步后台拉取
                    scope.launch {
                        // Fire-and-forget on the IO scope: the Result is discarded, and a failure
                        // is only logged inside fetchCardsFromServer.
                        fetchCardsFromServer(cardId)
                    }
                }

                Result.success(localCards)
            } else {
                // 本地无数据，直接从服务端拉取
                fetchCardsFromServer(cardId)
            }
        } catch (e: Exception) {
            SomoLog.e("SomoCardManager", "fetchCards failed: cardId=$cardId", e)
            Result.failure(e)
        }
    }

    /**
     * Writes every returned history record into the DAO, then re-reads the full list for the
     * cardId. The emitted and returned list is therefore the DAO state, not just this response.
     */
    suspend fun fetchCardsFromServer(cardId: Long): Result<List<SomoCard>> {
        return try {
            // 调用 API 获取历史记录（返回 MotionHistoryData 而不是 List）
            val response = historyApi.fetchMotionHistory(
                token = sessionManager.getToken(),
                cardId = cardId
            )

            // Returns before any DAO write or event, so local data stays untouched when the server
            // reports failure or sends no data.
            if (!response.isSuccess || response.data == null) {
                return Result.failure(Exception(response.msg ?: "获取卡片历史失败"))
            }

            // response.data 是 MotionHistoryData，需要提取其中的 motionHistorys
            val motionHistorys = (response.data as MotionHistoryData).motionHistorys

            android.util.Log.d(
                "ReplaceImgFlow",
                "[3.FETCH.server.recv] cardId=$cardId size=${motionHistorys.size} -> " +
                    motionHistorys.joinToString(", ") { h ->
                        "(isTry=${h.isTry}, srv.isReplaceImage=${h.isReplaceImage})"
                    }
            )

            // 一条条处理并写入本地
            for (history in motionHistorys) {
                // isTry maps true only for the value 1; 0 and any other number give false. The
                // timestamp is the fetch time and is kept only when no matching local row exists.
                val card = SomoCard(
                    cardId = cardId,
                    isTry = history.isTry == 1,
                    userId = sessionManager.getUserId(),
                    timestamp = System.currentTimeMillis(),
                    content = history.content,
                    imageUrl = history.imageUrl,
                    videoUrl = history.videoUrl,
                    deleted = history.deleted ?: false,
                    isReplaceImage = history.isReplaceImage ?: false
                )

                // ⚠️ 只有包含关键信息（图片/视频 URL）的记录才会更新已有记录
                // 避免文本占位符覆盖已有的图片记录
                val hasImageOrVideo = !card.imageUrl.isNullOrEmpty() || !card.videoUrl.isNullOrEmpty()

                // A record with neither an image nor a video URL is written through insertCard.
                // Going by the conflict handling in saveCard, an existing row makes that insert a
                // no-op, so a text placeholder cannot overwrite a stored image row.
                if (!hasImageOrVideo) {
                    // 占位记录，只在本地不存在时才插入（避免覆盖已有图片）
                    android.util.Log.d(
                        "ReplaceImgFlow",
                        "[4.FETCH.skip] cardId=${card.cardId} isTry=${card.isTry} (no URL)"
                    )
                    cardSource.insertCard(card)
                    // 服务端标记删除时，同步更新本地删除状态
                    if (history.deleted == true) {
                        // Only a server value of exactly true triggers this. A null or false
                        // deleted flag leaves the local deleted state as it is on this path.
                        cardSource.updateDeleted(card.cardId, true)
                    }
                } else {
                    // 有图片/视频的完整记录，更新或插入
                    val existing = cardSource.findCard(
                        cardId = card.cardId,
                        isTry = card.isTry
                    )

                    // 三态合并规则：
                    //  - replaceImage/deleted: 服务端有值则以服务端为准；null 时沿用本地值；都没有则为 false
                    //  - timestamp: 保留本地值，避免覆盖本轮本地修改
                    val mergedReplaceImage = history.isReplaceImage ?: existing?.isReplaceImage ?: false
                    // Worked example: the server sends isReplaceImage=null and deleted=false, and
                    // the local row has isReplaceImage=true and deleted=true. The merge gives
                    // isReplaceImage=true (local) and deleted=false (server), and keeps the local
                    // timestamp.
                    val mergedCard = card.copy(
                        timestamp = existing?.timestamp ?: card.timestamp,
                        deleted = history.deleted ?: existing?.deleted ?: false,
                        isReplaceImage = mergedReplaceImage
                    )

                    android.util.Log.d(
                        "ReplaceImgFlow",
                        "[4.FETCH.merge] cardId=${card.cardId} isTry=${card.isTry} server=${history.isReplaceImage} " +
                            "local=${existing?.isReplaceImage} -> $mergedReplaceImage(${if (history.isReplaceImage != null) "server" else if (existing != null) "local" else "default"}) " +
                            "ts=${mergedCard.timestamp}(${if (existing != null) "kept" else "new"}) " +
                            "deleted: server=${history.deleted} local=${existing?.deleted} -> ${mergedCard.deleted}"
                    )

                    // The match is on the (cardId, isTry) pair, so the try card and the non-try
                    // card of the same cardId are merged independently.
                    cardSource.updateCard(mergedCard)
                }
            }

            // 从本地读取所有卡片并返回
            val allCards = cardSource.getCardsByCardId(cardId)

            // 发送更新事件，通知所有监听者以获得最新状态
            emitCardsUpdated(cardId, "fetchServer", allCards)

            Result.success(allCards)
        } catch (e: Exception) {
            SomoLog.e("SomoCardManager", "fetchCardsFromServer failed: cardId=$cardId", e)
            // The message is replaced by ErrorMessages.describe(e), so callers see a described
            // message rather than the original exception.
            Result.failure(Exception(ErrorMessages.describe(e)))
        }
    }

    /**
     * 获取本地缓存卡片（从本地数据库读取）
     */
    suspend fun getCards(cardId: Long): List<SomoCard> {
        return try {
            cardSource.getCardsByCardId(cardId)
        } catch (e: Exception) {
            SomoLog.e("SomoCardManager", "getCards failed", e)
            // A DAO failure looks the same as "no cards" to the caller; the only trace is the log
            // entry.
            emptyList()
        }
    }

    /**
     * 保存或更新卡片到数据库（单条）
     */
    suspend fun saveCard(card: SomoCard) {
        // Errors are logged and swallowed, so the caller never learns whether the save took
        // effect.
        try {
            android.util.Log.d(
                "ReplaceImgFlow",
                "[2.WRITE.saveCard.in] cardId=${card.cardId} isTry=${card.isTry} isReplaceImage=${card.isReplaceImage} hasImgUrl=${!card.imageUrl.isNullOrEmpty()}"
            )
            // 实现"if notExist -> save, if exist -> replace"直接调用DAO的智能插入/替换方法
            val insertedId = cardSource.insertCard(card)

            // Treats -1 as the insert-conflict signal, so the DAO's insert must ignore existing
            // rows for this branch logic to hold.
            if (insertedId != -1L) {
                // insertCard返回 != -1 表示插入成功
                android.util.Log.d(
                    "ReplaceImgFlow",
                    "[2.WRITE.saveCard.inserted] cardId=${card.cardId} isTry=${card.isTry} isReplaceImage=${card.isReplaceImage} rowId=$insertedId"
                )
                // CardDidSave is sent before the refreshed list, so subscribers see the save event
                // first. It is only sent for a fresh insert, not for the replace path below.
                _updateChannel.tryEmit(CardEvent.CardDidSave(card.cardId))
                val allCards = cardSource.getCardsByCardId(card.cardId)
                emitCardsUpdated(card.cardId, "saveCard.inserted", allCards)
            } else {
                // insertCard返回 == -1 表示冲突被忽略（已存在）
                // 但为了"更新"语义，在冲突时使用IGNORE我们需要显式更新以替换数据
                val hasImageOrVideo = !card.imageUrl.isNullOrEmpty() || !card.videoUrl.isNullOrEmpty()

                // On conflict, only a card carrying an image or video URL replaces the stored row.
                // This mirrors the placeholder rule in fetchCardsFromServer.
                if (hasImageOrVideo) {
                    android.util.Log.d(
                        "ReplaceImgFlow",
                        "[2.WRITE.saveCard.replace] cardId=${card.cardId} isTry=${card.isTry} isReplaceImage=${card.isReplaceImage}"
                    )
                    // No CardDidSave is emitted here; subscribers only get the CardsDidUpdate that
                    // follows.
                    cardSource.updateCard(card)
                    val allCards = cardSource.getCardsByCardId(card.cardId)
                    emitCardsUpdated(card.cardId, "saveCard.replace", allCards)
                } else {
                    // 冲突但无新内容，跳过更新
                    android.util.Log.d(
                        "ReplaceImgFlow",
                        "[2.WRITE.saveCard.skip] cardId=${card.cardId} isTry=${card.isTry} (已存在且无新 URL，不刷新)"
                    )
                }
            }
        } catch (e: Exception) {
            SomoLog.e("SomoCardManager", "saveCard failed: cardId=${card.cardId}", e)
        }
    }

    /**
     * 更新卡片删除状态
     */
    suspend fun updateCardDeletedStatus(cardId: Long, deleted: Boolean) {
        try {
            cardSource.updateDeleted(cardId, deleted)
            val allCards = cardSource.getCardsByCardId(cardId)
            // Emits directly instead of through emitCardsUpdated, so this update produces no
            // ReplaceImgFlow log line.
            _updateChannel.tryEmit(CardEvent.CardsDidUpdate(cardId, allCards))
        } catch (e: Exception) {
            // Failures are only logged: no event is sent, and the caller is not told.
            SomoLog.e("SomoCardManager", "updateCardDeletedStatus failed", e)
        }
    }
}
