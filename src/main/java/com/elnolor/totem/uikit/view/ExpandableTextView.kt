package com.elnolor.totem.uikit.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows only its first lines (setShowingLine) followed by a "show more" label;
 * tapping the label shows the whole text followed by a "show less" label, which collapses it again.
 * Labels and their colours are set with addShowMoreText / addShowLessText and setShowMoreColor /
 * setShowLessTextColor. With isNotRequired set, the text is left as it is.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    @JvmField
    var isNotRequired = false

    private var showingLine = 0
    private var showMoreText = ""
    private var showLessText = ""
    private var showMoreColor = currentTextColor
    private var showLessColor = currentTextColor
    private var fullText: CharSequence = ""

    /**
     * Takes the current text as the full text and collapses it to the given number of lines once the
     * labels are set (after the calls that follow this one).
     */
    fun setShowingLine(lines: Int) {
        showingLine = lines
        fullText = text
        post { collapse() }
    }

    fun addShowMoreText(text: String) {
        showMoreText = text
    }

    fun addShowLessText(text: String) {
        showLessText = text
    }

    fun setShowMoreColor(color: Int) {
        showMoreColor = color
    }

    fun setShowLessTextColor(color: Int) {
        showLessColor = color
    }

    private fun collapse() {
        val textLayout = layout
        if (isNotRequired || showingLine <= 0 || textLayout == null || textLayout.lineCount <= showingLine) {
            return
        }
        // Room is made at the end of the last shown line for the ellipsis and the label.
        val lineEnd = textLayout.getLineEnd(showingLine - 1)
        val cut = (lineEnd - showMoreText.length - ELLIPSIS.length).coerceIn(0, fullText.length)
        setTextWithLabel(
            SpannableStringBuilder(fullText.subSequence(0, cut).trimEnd()).append(ELLIPSIS),
            showMoreText, showMoreColor
        ) { expand() }
    }

    private fun expand() {
        setTextWithLabel(SpannableStringBuilder(fullText), showLessText, showLessColor) { collapse() }
    }

    private fun setTextWithLabel(
        shown: SpannableStringBuilder, label: String, color: Int, onClick: () -> Unit
    ) {
        val start = shown.length
        shown.append(label)
        shown.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, start, shown.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        movementMethod = LinkMovementMethod.getInstance()
        setText(shown, BufferType.SPANNABLE)
    }

    companion object {
        private const val ELLIPSIS = "..."
    }
}
