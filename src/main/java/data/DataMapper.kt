/*
 * Parses the site's JSON bodies with org.json. Missing string fields become empty strings and
 * missing flags become false, while malformed JSON throws a JSONException to the caller.
 */
package data

import org.json.JSONArray
import org.json.JSONObject

/** Turns the site's JSON answers into the app's models. */
class DataMapper {
    /**
     * Key names differ from field names: image fills imageUrl and chapter fills chapterText.
     */
    fun crawlItem(o: JSONObject) = CrawlItem(
        o.optString("id"), o.optString("slug"), o.optString("title"),
        o.optString("image"), o.optString("chapter"), o.optString("url"),
    )

    fun crawlItems(json: String) = JSONArray(json).let { a -> List(a.length()) { crawlItem(a.getJSONObject(it)) } }

    /**
     * A missing array gives an empty mutable list. The non-null assertion runs only when the
     * length is above zero.
     */
    private fun chapters(a: JSONArray?) =
        MutableList(a?.length() ?: 0) { a!!.getJSONObject(it).let { o -> ChapterItem(o.optString("title"), o.optString("url")) } }

    fun details(answer: SiteAnswer): DetailsData {
        val o = JSONObject(answer.body)
        // The chapters array fills chapterList, sections fills sections and types fills chapters.
        // The related array is turned back into text and reparsed by crawlItems.
        return DetailsData(
            o.optString("title"), o.optString("subtitle"),
            chapters(o.optJSONArray("chapters")), chapters(o.optJSONArray("sections")),
            chapters(o.optJSONArray("types")), o.optJSONArray("related")?.let { crawlItems(it.toString()) },
            o.optJSONObject("item")?.let { crawlItem(it) }, answer.fromCache,
        )
    }

    fun media(json: String) = MediaResult(JSONObject(json).optString("url"))

    fun links(json: String) = JSONArray(json).let { a ->
        List(a.length()) { a.getJSONObject(it).let { o -> LinkItem(o.optString("title"), o.optString("url")) } }
    }

    fun config(json: String, settings: AppSettings) {
        val o = JSONObject(json)
        settings.contentEnabled = o.optBoolean("contentEnabled")
        settings.uo = o.optBoolean("uo")
        settings.net = o.optBoolean("net")
        settings.sc = o.optBoolean("sc")
        settings.np = o.optBoolean("np")
        // This line is reached only after the body parses as an object. A bad body throws at the
        // parse and leaves every flag as it was.
        settings.contentChecked = true
    }
}
