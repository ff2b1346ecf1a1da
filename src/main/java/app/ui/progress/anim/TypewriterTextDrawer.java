/*
 * Reveals the text view's text one code point at a time between a start and an end progress,
 * fading each new code point in, then draws the whole text once progress passes the end.
 * Characters are placed line by line from the view's layout, with an optional outline pass under
 * each fill pass.
 */
package app.ui.progress.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

import androidx.annotation.NonNull;

import app.core.main.essay.config.text.anim.base.ProgressDrawer;
import app.core.main.essay.config.expression.ExpressionEvaluator;
import app.util2.StringUtils2;

import java.util.Arrays;

public class TypewriterTextDrawer extends ProgressDrawer {
	// 天城文组合符号，已排序以便二分查找
	public static final char[] combiningMarks = new char[]{
			'\u0900',
			'\u0901',
			'\u0902',
			'\u0903',
			'\u093a',
			'\u093b',
			'\u093c',
			'\u093d',
			'\u093e',
			'\u093f',
			'\u0940',
			'\u0941',
			'\u0942',
			'\u0943',
			'\u0944',
			'\u0945',
			'\u0946',
			'\u0947',
			'\u0948',
			'\u0949',
			'\u094a',
			'\u094b',
			'\u094c',
			'\u094d',
			'\u094e',
			'\u094f',
			'\u0951',
			'\u0952',
			'\u0953',
			'\u0954',
			'\u0955',
			'\u0956',
			'\u0957',
			'\u0962',
			'\u0963',
			'\u0970',
			'\u0971'
	};

	@Override
	public void draw(@NonNull Canvas canvas) {
		super.draw(canvas);
		String skippedString = "progress = " + getProgress();
		// 打字动画进行中
		if (getProgress() >= getStartProgress() && getProgress() <= getEndProgress()) {
			drawTyped(canvas);
		}
		// 播放完成后绘制完整内容
		else if (getProgress() > getEndProgress()) {
			getPaint().setAlpha(255);
			drawText(canvas);
		}
	}

	/**
	 * Returns the index of the code point containing the given char offset, or the total count at
	 * or past the end; for example, in "a" plus a surrogate pair plus "b", offset 1 gives 1 and
	 * offset 4 gives 3.
	 */
	public final int codePointIndex(String string, int offset) {
		if (offset >= string.length()) {
			return string.codePointCount(0, string.length());
		} else {
			return string.codePointCount(0, string.offsetByCodePoints(offset, 1)) - 1;
		}
	}

	/**
	 * Char offset where a code point starts, clamped to 0 and to the string length.
	 */
	public final int offsetOfCodePoint(String string, int codePointIndex) {
		if (codePointIndex <= 0) {
			return 0;
		} else if (codePointIndex >= string.codePointCount(0, string.length())) {
			return string.length();
		} else {
			return string.offsetByCodePoints(0, codePointIndex);
		}
	}

	/**
	 * Char offset just past a code point: -1 for a negative index, and the string length for the
	 * last index or any index beyond it.
	 */
	public final int offsetAfterCodePoint(String string, int codePointIndex) {
		if (codePointIndex < 0) {
			return -1;
		} else if (codePointIndex >= string.codePointCount(0, string.length()) - 1) {
			return string.length();
		} else {
			return string.offsetByCodePoints(0, codePointIndex + 1);
		}
	}

	/**
	 * Defaults to 0.5 when there are no typer params; getStartProgress defaults to 0.
	 */
	public float getEndProgress() {
		if (getConfig().mTyperParams != null) {
			return getConfig().mTyperParams.mEndProgress;
		} else {
			return 0.5f;
		}
	}

	public float getStartProgress() {
		if (getConfig().mTyperParams != null) {
			return getConfig().mTyperParams.mStartProgress;
		} else {
			return 0.0f;
		}
	}

	public final void drawTyped(@NonNull Canvas canvas) {
		String string = StringUtils2.toStringOrEmpty(getTextView().getText());
		// 计算每个字符占用的进度
		int count = string.codePointCount(0, string.length());
		// Progress taken by each code point; for example, start 0, end 0.5 and 10 code points give
		// 0.05.
		float step = (getEndProgress() - getStartProgress()) / count;
		canvas.save();
		// Shifts drawing past the left compound padding so that layout coordinates line up with
		// the view's text.
		canvas.translate(getTextView().getCompoundPaddingLeft(), 0);
		Layout layout = getTextView().getLayout();
		// 计算每一行的剪切情况
		for (int line = 0, lineCount = Math.min(layout.getLineCount(), getTextView().getMaxLines()); line < lineCount; line++) {
			float lineX = layout.getLineLeft(line);
			float lineBaseline = layout.getLineTop(line) + getTextView().getBaseline();
			int lineStartCodePoint = codePointIndex(string, layout.getLineStart(line));
			int lineEndCodePoint = codePointIndex(string, layout.getLineEnd(line));
			float currentX = 0;
			// Index of the last fully shown code point, with currentIndex + 1 fading in; with step
			// 0.05 at progress 0.12, floor(2.4) - 1 = 1, so code points 0 and 1 are opaque.
			int currentIndex = ((int) Math.floor((getProgress() - getStartProgress()) / step)) - 1;
			if (currentIndex + 1 < lineStartCodePoint) {
				// 该行尚未开始，后续行也无需绘制
				break;
			} else if (currentIndex + 1 > lineStartCodePoint) {
				// currentIndex 超过当前行开始位置
				CharSequence s1 = string.subSequence(
						offsetOfCodePoint(string, lineStartCodePoint),
						Math.min(offsetAfterCodePoint(string, currentIndex), offsetOfCodePoint(string, lineEndCodePoint))
				);
				getPaint().setAlpha(255);
				drawStrokedText(canvas, s1, 0, s1.length(), lineX + currentX, lineBaseline);
				// The fading code point is drawn right after the opaque prefix, so its x is the
				// prefix width.
				currentX += getPaint().measureText(String.valueOf(s1));
			}
			if (currentIndex + 1 < lineEndCodePoint) {
				// currentIndex + 1 未超过当前行结束位置
				// 检查结束情况
				if (Arrays.binarySearch(combiningMarks, string.charAt(
						offsetOfCodePoint(string, currentIndex + 1)
				)) >= 0) {
					// 视为组合字符，立刻结束本次绘制
					break;
				}
				// The elapsed fraction of the current step is scaled to 0..255; in the example
				// above, (0.12 - 0.1) / 0.05 = 0.4 gives alpha 102.
				int currentAlph = Math.max(
						Math.min(
								((int) (((getProgress() - getStartProgress() - (currentIndex + 1) * step) / step) * (255))),
								255
						),
						0
				);
				getPaint().setAlpha(currentAlph);
				int s2Start = offsetOfCodePoint(string, currentIndex + 1);
				int s2End = offsetAfterCodePoint(string, currentIndex + 1);
				drawStrokedText(canvas, string.substring(s2Start, s2End), 0, s2End - s2Start, lineX + currentX, lineBaseline);
			}
		}
		canvas.restore();
	}

	public final void drawStrokedText(Canvas canvas, CharSequence text, int start, int end, float x, float y) {
		if (!hasStroke()) {
			drawPlainText(canvas, text, start, end, x, y);
		} else {
			// The outline pass uses the configured stroke color and evaluated width. Alpha is set
			// again after setColor, which replaces it, so the outline fades with the fill. The
			// paint is then restored and the fill is drawn over the outline.
			Paint.Style oldStyle = getPaint().getStyle();
			int oldColor = getPaint().getColor();
			int oldAlpha = getPaint().getAlpha();
			float oldStrokeWidth = getPaint().getStrokeWidth();
			getPaint().setStyle(Paint.Style.STROKE);
			getPaint().setColor(getConfig().mStrokeColor);
			getPaint().setStrokeWidth(ExpressionEvaluator.evaluate(getConfig().mStrokeWidth));
			getPaint().setAlpha(oldAlpha);
			drawPlainText(canvas, text, start, end, x, y);
			getPaint().setStyle(oldStyle);
			getPaint().setColor(oldColor);
			getPaint().setStrokeWidth(oldStrokeWidth);
			getPaint().setAlpha(oldAlpha);
			drawPlainText(canvas, text, start, end, x, y);
		}
	}

	public final void drawPlainText(Canvas canvas, CharSequence text, int start, int end, float x, float y) {
		canvas.drawText(text, start, end, x, y, getPaint());
	}

}
