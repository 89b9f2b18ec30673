/*
 * Draws text from one image holding every glyph. For each character it clips the Graphics to that
 * glyph's cell and draws the whole image shifted so the glyph lands at the pen position, then
 * advances by the glyph width plus charSpacing. drawText maps plain chars to glyph indices as it
 * draws. For wrapped text, toDisplayText makes a string whose chars are glyph indices, wrapText
 * finds line start indices in it, and drawWrappedLines draws a window of those lines. Both draw
 * paths clip to the setClipRect rectangle, and the row gap from setRowSpacing lasts one draw call.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BitmapFont
    implements TextRenderer
{

    /**
     * Glyph data comes as parallel arrays indexed by glyph: charMap holds each glyph's character
     * code, charWidths its width and charOffsetX/charOffsetY its top-left in the image. Upper
     * case, lower case and digits must each sit in charMap as one unbroken run starting at 'A',
     * 'a' and '0'. Other glyphs are found by scanning from specialCharLoc.
     */
    public BitmapFont(String imgSrc, byte lineHeight, byte charMap[], byte charWidths[], byte charHeight, int charOffsetX[], int charOffsetY[], byte specialCharLoc, byte charSpacing, int screenW, 
            int screenH)
    {
        // Each slot holds the charMap index where a run starts, or -1 when that run is absent,
        // addressed by the INDEX_ constants.
        charRangeStarts = (new byte[] {
            -1, -1, -1, -1
        });
        this.charMap = charMap;
        this.lineHeight = lineHeight;
        this.charWidths = charWidths;
        this.charHeight = charHeight;
        this.charOffsetX = charOffsetX;
        this.charOffsetY = charOffsetY;
        this.charSpacing = charSpacing;
        this.screenW = screenW;
        this.screenH = screenH;
        charRangeStarts[INDEX_CUSTOM] = specialCharLoc;
        // After a hit the index jumps 25 (or 9) ahead, so with the loop step it resumes past the
        // 26-letter or 10-digit run; 'A' at index 10 records 10 and resumes at 36.
        for(byte j = 0; j < charMap.length; j++)
            if(charMap[j] == 'A')
            {
                charRangeStarts[INDEX_UPPER] = j;
                j = (byte)(j + 25);
            } else
            if(charMap[j] == 'a')
            {
                charRangeStarts[INDEX_LOWER] = j;
                j = (byte)(j + 25);
            } else
            if(charMap[j] == '0')
            {
                charRangeStarts[INDEX_DIGIT] = j;
                j = (byte)(j + 9);
            }

        // If the image can't be loaded, the error is only printed and fontImage stays null, but
        // construction still completes.
        try
        {
            fontImage = Image.createImage(imgSrc);
        }
        catch(Exception e)
        {
            System.out.println("Can't create font image");
        }
    }

    public void drawText(Graphics g, String string, int x, int y, int anchor, boolean ignoreClipRect)
    {
        // measureText charges every char the same advance the loop below draws with, so anchoring
        // matches the drawn width; a width of 13 centred at x=64 starts at 58.
        int stringWidth = measureText(string);
        if((anchor & ANCHOR_HCENTER) == ANCHOR_HCENTER)
            x -= stringWidth / 2;
        else
        if((anchor & ANCHOR_RIGHT) == ANCHOR_RIGHT)
            x -= stringWidth;
        // Vertical anchoring uses lineHeight, not charHeight; without VCENTER or BOTTOM, y is the
        // glyph top.
        if((anchor & ANCHOR_VCENTER) == ANCHOR_VCENTER)
            y -= lineHeight / 2;
        else
        if((anchor & ANCHOR_BOTTOM) == ANCHOR_BOTTOM)
            y -= lineHeight;
        int cx = x;
        for(int i = 0; i < string.length(); i++)
        {
            int ci = charIndex(string.charAt(i));
            // A char with no glyph advances by SPACE_WIDTH and draws nothing.
            if(ci == -1)
            {
                cx += SPACE_WIDTH;
            } else
            {
                if(!ignoreClipRect)
                {
                    // The glyph cell is cut down to the setClipRect rectangle edge by edge; a
                    // glyph 8 wide at cx=5 with clipX=10 gets clipX=10 and clipW=3, so only its
                    // right three columns show.
                    int clipX = cx;
                    int clipY = y;
                    int clipW = charWidths[ci];
                    int clipH = charHeight;
                    if(cx < this.clipX)
                    {
                        clipX = this.clipX;
                        clipW -= this.clipX - cx;
                    }
                    if(y < this.clipY)
                    {
                        clipY = this.clipY;
                        clipH -= this.clipY - y;
                    }
                    if(cx + charWidths[ci] > this.clipX + this.clipW)
                        clipW -= (cx + charWidths[ci]) - (this.clipX + this.clipW);
                    if(y + charHeight > this.clipY + this.clipH)
                        clipH -= (y + charHeight) - (this.clipY + this.clipH);
                    g.setClip(clipX, clipY, clipW, clipH);
                } else
                {
                    // Even unbounded drawing clips to the glyph cell, which keeps neighbouring
                    // glyphs in the image from showing.
                    g.setClip(cx, y, charWidths[ci], charHeight);
                }
                // Anchor 20 is Graphics.TOP | Graphics.LEFT; subtracting the glyph's offset in the
                // image puts that glyph's top-left at (cx, y).
                g.drawImage(fontImage, cx - charOffsetX[ci], y - charOffsetY[ci], 20);
                cx += charWidths[ci] + charSpacing;
            }
        }

        // Any row gap from setRowSpacing is dropped after one draw, and the clip is restored to
        // the full screen for later drawing.
        lineGap = lineHeight;
        g.setClip(0, 0, screenW, screenH);
    }

    /**
     * Letters and digits map by offset from their run start, so 'D' with the upper run at 10 gives
     * 13. Other chars are found by a linear scan of charMap from the custom start, comparing the
     * char cut to a byte. -1 means no glyph.
     */
    private int charIndex(char c)
    {
        if(c >= 'A' && c <= 'Z')
            return charRangeStarts[INDEX_UPPER] + c - 'A';
        if(c >= 'a' && c <= 'z')
            return charRangeStarts[INDEX_LOWER] + c - 'a';
        if(c >= '0' && c <= '9')
            return charRangeStarts[INDEX_DIGIT] + c - '0';
        // The scan runs only when the custom start is a valid index, so a negative specialCharLoc
        // turns it off.
        if(charRangeStarts[INDEX_CUSTOM] >= 0 && charRangeStarts[INDEX_CUSTOM] < charMap.length)
        {
            int i;
            for(i = charRangeStarts[INDEX_CUSTOM]; i < charMap.length && charMap[i] != (byte)c; i++);
            if(i < charMap.length)
                return i;
        }
        return -1;
    }

    public int getLineHeight()
    {
        return lineHeight;
    }

    /**
     * The fields start at zero, so this must be set before drawing with ignoreClipRect false, or
     * each glyph's clip is emptied.
     */
    public void setClipRect(int x, int y, int width, int height)
    {
        clipX = x;
        clipY = y;
        clipW = width;
        clipH = height;
    }

    /**
     * Each char becomes one byte: '^' the break code, ' ' the space code, anything else its glyph
     * index or -1. The bytes are decoded with the platform's default encoding, and wrapText,
     * rangeWidth and drawWrappedLines read each resulting char as a glyph index.
     */
    public String toDisplayText(String string)
    {
        byte result[] = new byte[string.length()];
        for(int i = 0; i < string.length(); i++)
            if(string.charAt(i) == '^')
                result[i] = BREAK_CODE;
            else
            if(string.charAt(i) == ' ')
                result[i] = SPACE_CODE;
            else
                result[i] = (byte)charIndex(string.charAt(i));

        return new String(result);
    }

    // Expects text from toDisplayText: '}' is a space, '~' a forced line break
    public int[] wrapText(String string, int width)
    {
        IntStack wrappedStartIndices = new IntStack();
        wrappedStartIndices.push(0);
        int currentWrapWidth = 0;
        boolean isEndOfWrappedLine = false;
        boolean wasNewLine = false;
        int wordStart = 0;
        int wordEnd = -1;
        int wordWidth = 0;
        // Take glyph advance 6, SPACE_WIDTH 3, width 20 and 'ab}cd}e': after 'ab}' the line is 15,
        // and 'c' makes 21, so an overflow is marked. The next '}' pushes 3, leaving 15 for 'cd}'.
        // 'e' overflows again, and the closing step pushes 6, giving {0, 3, 6}.
        for(int i = 0; i < string.length(); i++)
        {
            if(string.charAt(i) == '}')
            {
                if(isEndOfWrappedLine && wordStart != wrappedStartIndices.peek())
                {
                    wrappedStartIndices.push(wordStart);
                    wordEnd = wordStart - 1;
                    wordStart = i + 1;
                    currentWrapWidth = wordWidth + SPACE_WIDTH;
                    wordWidth = 0;
                } else
                if(currentWrapWidth == 0)
                {
                    // A space on an empty line is counted and starts a new line after itself,
                    // unless it is the first char, follows another space or follows a forced
                    // break.
                    wordWidth = 0;
                    currentWrapWidth += SPACE_WIDTH;
                    wordEnd = i;
                    wordStart = i + 1;
                    if(!wrappedStartIndices.isEmpty() && i != 0 && string.charAt(i - 1) != '}' && !wasNewLine)
                    {
                        wrappedStartIndices.push(wordStart);
                        currentWrapWidth = 0;
                    }
                } else
                if(currentWrapWidth + SPACE_WIDTH >= width)
                {
                    // When the space itself would reach the limit, the line breaks after it and
                    // the next line starts empty.
                    currentWrapWidth = 0;
                    wordWidth = 0;
                    wordEnd = i;
                    wordStart = i + 1;
                    wrappedStartIndices.push(wordStart);
                } else
                if(currentWrapWidth + SPACE_WIDTH < width)
                {
                    wordWidth = 0;
                    wordStart = i + 1;
                    currentWrapWidth += SPACE_WIDTH;
                }
                isEndOfWrappedLine = false;
                wasNewLine = false;
            } else
            if(string.charAt(i) == '~')
            {
                // A forced break first settles any pending overflow break, then starts a new line
                // after itself.
                if(isEndOfWrappedLine)
                {
                    wrappedStartIndices.push(wordStart);
                    isEndOfWrappedLine = false;
                }
                wasNewLine = true;
                currentWrapWidth = 0;
                wordWidth = 0;
                wordEnd = i;
                wordStart = i + 1;
                wrappedStartIndices.push(wordStart);
            } else
            if(string.charAt(i) < 0 || string.charAt(i) >= charMap.length)
            {
                // Any other char outside the glyph range counts as SPACE_WIDTH, as in
                // drawWrappedLines.
                currentWrapWidth += SPACE_WIDTH;
                wordWidth += SPACE_WIDTH;
            } else
            {
                currentWrapWidth += charWidths[string.charAt(i)] + charSpacing;
                wordWidth += charWidths[string.charAt(i)] + charSpacing;
            }
            // On overflow the new line is taken to start with this char's width. When the current
            // word already begins a line it can't move down, so the break goes right before this
            // char.
            if(currentWrapWidth > width)
            {
                if(string.charAt(i) < 0 || string.charAt(i) >= charMap.length)
                {
                    if(string.charAt(i) != '~')
                        currentWrapWidth = SPACE_WIDTH;
                } else
                {
                    currentWrapWidth = charWidths[string.charAt(i)] + charSpacing;
                }
                wordEnd = i - 1;
                if(wordStart == wrappedStartIndices.peek())
                {
                    wordStart = wordEnd + 1;
                    wrappedStartIndices.push(wordStart);
                    wordWidth = 0;
                }
                isEndOfWrappedLine = true;
                continue;
            }
            // A word wider than the whole line is split: a line starts after wordEnd, and the
            // word's width is recounted from there up to this char.
            if(wordWidth > width)
            {
                wordStart = wordEnd + 1;
                wrappedStartIndices.push(wordStart);
                wordWidth = 0;
                for(int j = wordStart; j <= i; j++)
                    if(string.charAt(j) < 0 || string.charAt(j) >= charMap.length)
                    {
                        if(string.charAt(j) != '~')
                            wordWidth += SPACE_WIDTH;
                    } else
                    {
                        wordWidth += charWidths[string.charAt(j)] + charSpacing;
                    }

                currentWrapWidth = wordWidth;
            }
        }

        // Once one break exists and the last start isn't wordEnd + 1, the earlier of wordEnd + 1
        // and wordStart is pushed as the final line start.
        if(wrappedStartIndices.getSize() > 1 && wordEnd + 1 != wrappedStartIndices.peek())
            wrappedStartIndices.push(wordEnd + 1 < wordStart ? wordEnd + 1 : wordStart);
        // The stack's array grows by one per push, so its length equals the number of lines.
        return wrappedStartIndices.getItems();
    }

    /**
     * Draws lineCount lines from line wrapStart, using starts from wrapText over toDisplayText
     * output. A line runs up to the next start, the last one to the string's end. Vertical
     * anchoring shifts the first row by part of one lineHeight, not by the block's height.
     */
    public void drawWrappedLines(Graphics g, String string, int wrappedLineStarts[], int x, int y, int wrapStart, int lineCount, int anchor, boolean ignoreClipRect)
    {
        int scrollOffset = 0;
        if((anchor & ANCHOR_VCENTER) == ANCHOR_VCENTER)
            y -= lineHeight / 2;
        else
        if((anchor & ANCHOR_BOTTOM) == ANCHOR_BOTTOM)
            y -= lineHeight;
        for(int i = wrapStart; i < wrapStart + lineCount && i < wrappedLineStarts.length; i++)
        {
            int cx = 0;
            if((anchor & ANCHOR_LEFT) == ANCHOR_LEFT)
            {
                cx = x;
            } else
            {
                // Centred and right-aligned lines are measured from their start to the char before
                // the next start. Without ANCHOR_LEFT or ANCHOR_HCENTER a line is right-aligned.
                int lineWidth = rangeWidth(string, wrappedLineStarts[i], i >= wrappedLineStarts.length - 1 ? string.length() - 1 : wrappedLineStarts[i + 1] - 1);
                if((anchor & ANCHOR_HCENTER) == ANCHOR_HCENTER)
                    cx = x - lineWidth / 2;
                else
                    cx = x - lineWidth;
            }
            // Chars in the glyph range are drawn; the forced break code takes no width, and other
            // chars advance by SPACE_WIDTH.
            for(int j = wrappedLineStarts[i]; j < (i >= wrappedLineStarts.length - 1 ? string.length() : wrappedLineStarts[i + 1]); j++)
                if(string.charAt(j) >= 0 && string.charAt(j) < charMap.length)
                {
                    if(!ignoreClipRect)
                    {
                        int clipX = cx;
                        // Row r of the window sits at y + r * lineGap; lineGap is zero until
                        // setRowSpacing or an earlier draw sets it.
                        int clipY = y + (i - wrapStart) * lineGap;
                        int clipW = charWidths[string.charAt(j)];
                        int clipH = charHeight;
                        if(cx < this.clipX)
                        {
                            clipX = this.clipX;
                            clipW -= this.clipX - cx;
                        }
                        if(y + (i - wrapStart) * lineGap < this.clipY)
                        {
                            clipY = this.clipY;
                            clipH -= this.clipY - (y + (i - wrapStart) * lineGap);
                        }
                        if(cx + charWidths[string.charAt(j)] > this.clipX + this.clipW)
                            clipW -= (cx + charWidths[string.charAt(j)]) - (this.clipX + this.clipW);
                        if(y + (i - wrapStart) * lineGap + charHeight > this.clipY + this.clipH)
                            clipH -= (y + (i - wrapStart) * lineGap + charHeight) - (this.clipY + this.clipH);
                        g.setClip(clipX, clipY, clipW, clipH);
                    } else
                    {
                        g.setClip(cx, y + (i - wrapStart) * lineGap, charWidths[string.charAt(j)], charHeight);
                    }
                    // Here the char itself is the glyph index into the offset tables.
                    g.drawImage(fontImage, cx - charOffsetX[string.charAt(j)], (y + (i - wrapStart) * lineGap) - charOffsetY[string.charAt(j)], 20);
                    cx += charWidths[string.charAt(j)] + charSpacing;
                } else
                if(string.charAt(j) != '~')
                    cx += SPACE_WIDTH;

        }

        lineGap = lineHeight;
        g.setClip(0, 0, screenW, screenH);
    }

    public int charAdvance(char c)
    {
        int ci = charIndex(c);
        if(ci == -1)
            return SPACE_WIDTH;
        else
            return charWidths[ci] + charSpacing;
    }

    /**
     * Sums charAdvance over every char, so the total includes charSpacing after the last glyph;
     * 'Ab' with widths 5 and 6 and spacing 1 measures 13.
     */
    public int measureText(String string)
    {
        int width = 0;
        for(int i = 0; i < string.length(); i++)
            width += charAdvance(string.charAt(i));

        return width;
    }

    /**
     * Works on toDisplayText output over an inclusive range, with the same widths drawWrappedLines
     * advances by.
     */
    public int rangeWidth(String string, int startIndex, int endIndex)
    {
        int width = 0;
        for(int i = startIndex; i <= endIndex; i++)
            if(string.charAt(i) >= 0 && string.charAt(i) < charMap.length)
                width += charWidths[string.charAt(i)] + charSpacing;
            else
            if(string.charAt(i) != '~')
                width += SPACE_WIDTH;

        return width;
    }

    public String formatInt(int num)
    {
        return String.valueOf(num);
    }

    /**
     * Rows are never set closer than lineHeight: 8 with lineHeight 10 gives 10, and 14 gives 14.
     */
    public void setRowSpacing(byte customLineHeight)
    {
        lineGap = customLineHeight > lineHeight ? customLineHeight : lineHeight;
    }

    Image fontImage;
    byte charMap[];
    byte charWidths[];
    byte charHeight;
    byte charRangeStarts[];
    byte lineHeight;
    byte charSpacing;
    byte lineGap;
    /**
     * Top-left of each glyph in the image, indexed like charWidths.
     */
    int charOffsetX[];
    int charOffsetY[];
    /**
     * Clip rectangle from setClipRect, in screen coordinates.
     */
    int clipX;
    int clipY;
    int clipW;
    int clipH;
    /**
     * Full-screen clip restored after every draw.
     */
    int screenW;
    int screenH;
    static final int INDEX_UPPER = 0;
    static final int INDEX_LOWER = 1;
    static final int INDEX_DIGIT = 2;
    static final int INDEX_CUSTOM = 3;
}
