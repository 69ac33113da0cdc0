/*
 * Holds a fixed list of twelve author models numbered 1 to 12 and a fallback default numbered 0,
 * and picks one at random with an optional exclusion. To load a model, it passes the model's
 * folder to the native bridge, then lists and queues that folder's sound files on a background
 * coroutine. A null model, or one that AuthorDownloadEngine does not report by name, is replaced
 * by the default. refresh copies the list into a cache keyed by list position.
 */
package reporter

import android.util.SparseArray
import com.britetia.weatherprojects.bean.AuthorModel
import com.britetia.weatherprojects.live.JniBridgeJava
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

object AuthorRepository {
    /**
     * Created on first access; its number 0 lies outside the list's 1 to 12, so it serves only as
     * the fallback.
     */
    val defaultAuthor by lazy { AuthorModel(modelNum = 0, modelName = "Default") }

    /**
     * Keys are list positions, not modelNum, so Aquarius (modelNum 1) is stored under key 0.
     */
    private val modelCache = SparseArray<AuthorModel>()

    private val authorModels: List<AuthorModel> = listOf(
        AuthorModel(modelNum = 1, modelName = "Aquarius"),
        AuthorModel(modelNum = 2, modelName = "Pisces"),
        AuthorModel(modelNum = 3, modelName = "Aries"),
        AuthorModel(modelNum = 4, modelName = "Taurus"),
        AuthorModel(modelNum = 5, modelName = "Gemini"),
        AuthorModel(modelNum = 6, modelName = "Cancer"),
        AuthorModel(modelNum = 7, modelName = "Leo"),
        AuthorModel(modelNum = 8, modelName = "Virgo"),
        AuthorModel(modelNum = 9, modelName = "Libra"),
        AuthorModel(modelNum = 10, modelName = "Scorpio"),
        AuthorModel(modelNum = 11, modelName = "Sagittarius"),
        AuthorModel(modelNum = 12, modelName = "Capricornus"),
    )

    val authors: List<AuthorModel>
        get() = authorModels

    /**
     * Fourteen entries: the twelve model names in list order, then "Group" and "Last", so for i
     * below 12 entry i equals authorModels[i].modelName.
     */
    val zodiacNames: List<String> = listOf(
        "Aquarius",
        "Pisces",
        "Aries",
        "Taurus",
        "Gemini",
        "Cancer",
        "Leo",
        "Virgo",
        "Libra",
        "Scorpio",
        "Sagittarius",
        "Capricornus",
        "Group",
        "Last",
    )

    fun refresh() {
        populateCache()
    }

    /**
     * Returns null only for an empty list; repeated calls overwrite the same twelve keys instead
     * of adding entries.
     */
    private fun populateCache(): SparseArray<AuthorModel>? {
        if (authorModels.isEmpty()) return null
        authorModels.forEachIndexed { index, model ->
            modelCache.put(index, model)
        }
        return modelCache
    }

    /**
     * Exclusion compares modelNum, so excluding Leo (7) leaves eleven candidates, and excluding
     * the default (0) removes nothing.
     */
    fun pickAuthor(excludeModel: AuthorModel? = null): AuthorModel {
        val candidates = excludeModel?.let { model ->
            authorModels.filter { it.modelNum != model.modelNum }
        } ?: authorModels

        if (candidates.isEmpty()) {
            return defaultAuthor
        }

        return candidates.random()
    }

    fun loadAuthor(authorModel: AuthorModel?) {
        when {
            // The download check goes by modelName, and its failure falls back to the default just
            // as null does.
            authorModel == null -> loadModel(defaultAuthor)
            AuthorDownloadEngine.hasAuthor(authorModel.modelName) -> loadModel(authorModel)
            else -> loadModel(defaultAuthor)
        }
    }

    private fun loadModel(model: AuthorModel) {
        Logger.log("MainActivity: loadModel")

        try {
            // For Leo the model loads from author/Leo and its sounds come from author/Leo/sounds.
            val modelFolder = "author/${model.modelName}"
            JniBridgeJava.LoadModel(modelFolder, model.modelName)

            // Hand every file of the model's sounds folder to the sound manager off the main thread
            CoroutineScope(Dispatchers.Default).async {
                val soundPath = "$modelFolder/sounds"
                val sounds = AuthorDownloadEngine.listAuthorFiles(soundPath)
                // A null listing queues no sounds.
                sounds?.forEach { sound ->
                    SoundManager.getInstance().load("$soundPath/$sound")
                }
            }
        } catch (e: Exception) {
            // The try covers LoadModel and the coroutine launch; errors inside the coroutine body
            // occur later on another thread and are not caught here.
            e.printStackTrace()
        }
    }

    fun currentAvatarRes(): Int {
        // Uses the current reporter's small avatar, or the default's when there is no current
        // reporter.
        return AuthorModel.getCurrentValidReporter()?.getModelSmallAvatarRes() ?: defaultAuthor.getModelSmallAvatarRes()
    }
}
