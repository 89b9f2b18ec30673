/*
 * Draws text from one glyph atlas image, where each char of the input string packs a main glyph
 * code, vowel bits, an offset-group field and a wide flag, and may be followed by a second char
 * holding extra marks. Every glyph is drawn by clipping the Graphics to the glyph's box at the
 * destination and then drawing the whole atlas shifted by that glyph's atlas position, so only
 * that glyph shows through. charAdvance, measureText and measureRange compute widths that drawText
 * and drawWrappedLines use for anchoring. wrapText builds the line start array that
 * drawWrappedLines takes. Both draw methods reset rowSpacing and restore the full-screen clip
 * before returning.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BitmapFontRenderer implements GlyphConstants, TextRenderer
{
  /**
   * Atlas image holding every glyph; it stays null when the constructor's load fails.
   */
  Image image;
  /**
   * Advance and clip width of each glyph unit, indexed by a unit number formed as a charIndexMap
   * base plus a decoded field.
   */
  byte[] glyphWidths;
  /**
   * Used instead of glyphWidths for main glyphs whose char has WIDE_FLAG set.
   */
  byte[] wideGlyphWidths;
  byte glyphHeight;
  /**
   * Per main unit, the x offset from the glyph's left edge at which attached marks are placed.
   */
  byte[] leftBearings;
  /**
   * Extra x shift for the OFFSET_MASK group, indexed by the decoded group value itself rather than
   * by a unit number.
   */
  byte[] bearingAdjust;
  /**
   * accentOffsetX and accentOffsetY shift the charIndexMap[5] mark when its decoded value is 0,
   * and are indexed by the main glyph code decoded[2], not by unit.
   */
  byte[] accentOffsetX;
  byte[] accentOffsetY;
  /**
   * Base unit of each glyph group: entry 0 the vowel signs, 1 the OFFSET_MASK group, 2 the main
   * glyphs, 3 the SUB_MASK marks, 4 the single 0x4 mark, 5 the SHIFT_MASK marks.
   */
  byte[] charIndexMap;
  byte lineHeight;
  byte letterSpacing;
  /**
   * Vertical pitch between wrapped rows; it equals lineHeight except after setRowSpacing, and both
   * draw methods set it back.
   */
  byte rowSpacing;
  /**
   * Atlas coordinates of each unit; subtracting them from the destination point puts that unit
   * exactly under the clip box.
   */
  int[] imageOffsetX;
  int[] imageOffsetY;
  /**
   * Clip restored after each draw call, covering the whole screen area passed to the constructor.
   */
  int clipWidth;
  int clipHeight;
  /**
   * Added to each digit in formatInt to form that digit's glyph code.
   */
  int codeBase;
  /**
   * With no anchor bits set, drawText leaves x and y as given, so text starts at its top-left
   * corner.
   */
  static final int ANCHOR_NONE = 0;

  /**
   * The arrays are kept by reference, not copied, so later changes by the caller show up here;
   * rowSpacing starts equal to lineHeight.
   */
  public BitmapFontRenderer(String imagePath, byte[] unitOffsets, byte lineHeight, byte[] regularWidths, byte[] wideWidths, byte glyphHeight, int[] offsetX, int[] offsetY, byte[] leftBear, byte[] bearAdj, byte[] accentX, byte[] accentY, byte spacing, int codeBase, int screenWidth, int screenHeight)
  {
    charIndexMap = unitOffsets;
    this.lineHeight = lineHeight;
    rowSpacing = lineHeight;
    glyphWidths = regularWidths;
    wideGlyphWidths = wideWidths;
    this.glyphHeight = glyphHeight;
    imageOffsetX = offsetX;
    imageOffsetY = offsetY;
    leftBearings = leftBear;
    bearingAdjust = bearAdj;
    accentOffsetX = accentX;
    accentOffsetY = accentY;
    letterSpacing = spacing;
    clipWidth = screenWidth;
    clipHeight = screenHeight;
    this.codeBase = codeBase;
    try
    {
      // On any failure the message is printed and image stays null; every other field is already
      // set by this point.
      image = Image.createImage(imagePath);
      return;
    }
    catch (Exception e)
    {
      System.out.println("Can't create font image");
    }
  }

  /**
   * Measures the whole string first so the anchor bits can move the start point, then draws glyph
   * by glyph from left to right. Marks are drawn before or after the main glyph depending on their
   * field, and drawX moves only for vowel signs, main glyphs, spaces and letterSpacing.
   */
  public void drawText(Graphics g, String text, int x, int y, int anchor, boolean ignoreClipRect)
  {
    int width = measureText(text);
    // Example: width 40 and x 100 start at 80 with ANCHOR_HCENTER and at 60 with ANCHOR_RIGHT;
    // HCENTER wins if both bits are set.
    if ((anchor & ANCHOR_HCENTER) == ANCHOR_HCENTER)
      x -= width / 2;
    else if ((anchor & ANCHOR_RIGHT) == ANCHOR_RIGHT)
      x -= width;
    // Vertical anchoring uses lineHeight, not the drawn glyph height.
    if ((anchor & ANCHOR_VCENTER) == ANCHOR_VCENTER)
      y -= lineHeight / 2;
    else if ((anchor & ANCHOR_BOTTOM) == ANCHOR_BOTTOM)
      y -= lineHeight;
    // Decoded fields, each stored in the char as value plus one, so an absent field becomes -1: 0
    // and 6 both hold the vowel bits, 1 the offset group, 2 the main code, 3, 4 and 5 marks from
    // the following char, and 7 is 0 when marks follow and -1 otherwise.
    int[] decoded = new int[8];
    int hasAccentedVowel = 0;
    int drawX = x;
    for (int i = 0; i < text.length(); i++)
    {
      // Spaces advance SPACE_WIDTH with no letterSpacing; BREAK_CODE chars draw nothing and
      // advance nothing.
      int rawValue = (text.charAt(i) & CHAR_CODE_MASK) >> 3;
      if (rawValue == SPACE_CODE)
      {
        drawX += SPACE_WIDTH;
      }
      else
      {
        if (rawValue == BREAK_CODE)
          continue;
        decoded[1] = ((text.charAt(i) & OFFSET_MASK) >> 11) - 1;
        decoded[2] = ((text.charAt(i) & CHAR_CODE_MASK) >> 3) - 1;
        decoded[6] = (text.charAt(i) & LOW_THREE_BITS) - 1;
        decoded[0] = (text.charAt(i) & LOW_THREE_BITS) - 1;
        decoded[7] = ((text.charAt(i) & MARKS_FOLLOW_FLAG) >> 15) - 1;
        // a set top bit means the next char carries extra marks for this glyph
        if (decoded[7] == 0)
        {
          // Precondition: a flagged char is never the last one, or charAt(i + 1) throws
          // StringIndexOutOfBoundsException.
          decoded[4] = ((text.charAt(i + 1) & 0x4) >> 2) - 1;
          decoded[3] = (text.charAt(i + 1) & SUB_MASK) - 1;
          decoded[5] = ((text.charAt(i + 1) & SHIFT_MASK) >> 3) - 1;
        }
        // Vowel bits equal to 1 draw unit charIndexMap[0] ahead of the main glyph and move the pen
        // 3 pixels so the main glyph follows it.
        if (decoded[0] == 0)
        {
          int vowelUnit = charIndexMap[0] + decoded[0];
          // Clip to the glyph box, then draw the whole atlas shifted by the unit's atlas position;
          // 20 is Graphics.TOP | Graphics.LEFT.
          g.setClip(drawX, y, this.glyphWidths[vowelUnit], this.glyphHeight);
          g.drawImage(image, drawX - imageOffsetX[vowelUnit], y - this.imageOffsetY[vowelUnit], 20);
          drawX += 3;
        }
        // When the following char has bit 0x4 set, the single unit charIndexMap[4] is drawn at the
        // pen position without moving it.
        if ((decoded[7] == 0) && (decoded[4] == 0))
        {
          byte bindu = charIndexMap[4];
          g.setClip(drawX, y, this.glyphWidths[bindu], this.glyphHeight);
          g.drawImage(image, drawX - this.imageOffsetX[bindu], y - this.imageOffsetY[bindu], 20);
        }
        // The offset-group glyph sits at the main glyph's left bearing plus bearingAdjust for its
        // group value, so decoded[2] must be a valid main code here.
        if (decoded[1] >= 0)
        {
          int rendaraUnit = charIndexMap[1] + decoded[1];
          g.setClip(drawX + this.leftBearings[(charIndexMap[2] + decoded[2])] + this.bearingAdjust[decoded[1]], y, this.glyphWidths[rendaraUnit], this.glyphHeight);
          g.drawImage(image, drawX + this.leftBearings[(charIndexMap[2] + decoded[2])] + this.bearingAdjust[decoded[1]] - imageOffsetX[rendaraUnit], y - this.imageOffsetY[rendaraUnit], 20);
          // With an offset-group glyph, the SUB_MASK mark goes 1 pixel right of the left bearing,
          // and the flag stops the fallback placement further down from drawing it a second time.
          if ((decoded[7] == 0) && (decoded[3] >= 0))
          {
            int reUnit = charIndexMap[3] + decoded[3];
            g.setClip(drawX + this.leftBearings[(charIndexMap[2] + decoded[2])] + 1, y, this.glyphWidths[reUnit], this.glyphHeight);
            g.drawImage(image, drawX + this.leftBearings[(charIndexMap[2] + decoded[2])] - this.imageOffsetX[reUnit] + 1, y - this.imageOffsetY[reUnit], 20);
            hasAccentedVowel = 1;
          }
        }
        // A decoded value of 0 is placed its own width to the left of drawX and shifted by the
        // per-code accentOffsetX and accentOffsetY; any other value sits 2 pixels left of the left
        // bearing.
        if ((decoded[7] == 0) && (decoded[5] >= 0))
        {
          int vowelUnit = charIndexMap[5] + decoded[5];
          if (decoded[5] == 0)
          {
            g.setClip(drawX - this.glyphWidths[vowelUnit] + this.accentOffsetX[decoded[2]], y + this.accentOffsetY[decoded[2]], this.glyphWidths[vowelUnit], this.glyphHeight);
            g.drawImage(image, drawX - this.glyphWidths[vowelUnit] - this.imageOffsetX[vowelUnit] + this.accentOffsetX[decoded[2]], y - this.imageOffsetY[vowelUnit] + this.accentOffsetY[decoded[2]], 20);
          }
          else
          {
            g.setClip(drawX + this.leftBearings[(charIndexMap[2] + decoded[2])] - 2, y, this.glyphWidths[vowelUnit], this.glyphHeight);
            g.drawImage(image, drawX + this.leftBearings[(charIndexMap[2] + decoded[2])] - 2 - this.imageOffsetX[vowelUnit], y - this.imageOffsetY[vowelUnit], 20);
          }
        }
        int mainUnit;
        // The main glyph moves drawX by its full width, using wideGlyphWidths when WIDE_FLAG is
        // set; marks drawn after this are placed relative to the new position.
        if (decoded[2] >= 0)
        {
          mainUnit = charIndexMap[2] + decoded[2];
          if ((text.charAt(i) & WIDE_FLAG) >> 10 == 1)
          {
            g.setClip(drawX, y, this.wideGlyphWidths[mainUnit], this.glyphHeight);
            g.drawImage(image, drawX - this.imageOffsetX[mainUnit], y - this.imageOffsetY[mainUnit], 20);
            drawX += this.wideGlyphWidths[mainUnit];
          }
          else
          {
            g.setClip(drawX, y, this.glyphWidths[mainUnit], this.glyphHeight);
            g.drawImage(image, drawX - this.imageOffsetX[mainUnit], y - this.imageOffsetY[mainUnit], 20);
            drawX += this.glyphWidths[mainUnit];
          }
        }
        // Vowel bits of 2 or more draw unit charIndexMap[0] + decoded[6] after the main glyph,
        // right-aligned to drawX after a 2-pixel step.
        if (decoded[6] >= 1)
        {
          drawX += 2;
          int vowelUnit = charIndexMap[0] + decoded[6];
          g.setClip(drawX - this.glyphWidths[vowelUnit], y, this.glyphWidths[vowelUnit], this.glyphHeight);
          g.drawImage(image, drawX - this.imageOffsetX[vowelUnit] - this.glyphWidths[vowelUnit], y - this.imageOffsetY[vowelUnit], 20);
          if ((decoded[7] == 0) && (decoded[3] >= 0))
          {
            int reUnit = charIndexMap[3] + decoded[3];
            g.setClip(drawX - 2, y, this.glyphWidths[reUnit], this.glyphHeight);
            g.drawImage(image, drawX - this.imageOffsetX[reUnit] - 2, y - this.imageOffsetY[reUnit], 20);
            hasAccentedVowel = 1;
          }
        }
        // Fallback SUB_MASK placement: back from drawX by the main glyph's normal width to reach
        // its left edge, then right by its left bearing.
        if ((decoded[7] == 0) && (decoded[3] >= 0) && (hasAccentedVowel == 0))
        {
          int reUnit = charIndexMap[3] + decoded[3];
          g.setClip(drawX - this.glyphWidths[(charIndexMap[2] + decoded[2])] + this.leftBearings[(charIndexMap[2] + decoded[2])], y, this.glyphWidths[reUnit], this.glyphHeight);
          g.drawImage(image, drawX - this.glyphWidths[(charIndexMap[2] + decoded[2])] + this.leftBearings[(charIndexMap[2] + decoded[2])] - this.imageOffsetX[reUnit], y - this.imageOffsetY[reUnit], 20);
        }
        // Cleared for each glyph, so one glyph's mark placement never suppresses the next glyph's
        // fallback.
        hasAccentedVowel = 0;
        drawX += this.letterSpacing;
        // Skips the mark char that was already read through charAt(i + 1).
        if (decoded[7] == 0) {
          i++;
        }
      }
    }
    // Restoring both here makes setRowSpacing last for a single draw call and stops the last
    // glyph's clip from limiting later drawing.
    rowSpacing = lineHeight;
    g.setClip(0, 0, clipWidth, clipHeight);
  }

  public int getLineHeight()
  {
    return lineHeight;
  }

  /**
   * Returns the start index of every line, beginning with 0, for text laid out within maxWidth.
   * currentLineWidth tracks the line so far and logicalLineWidth the word since the last space.
   * logicalLineStart is that word's first index, and currentBreakPos the last index where a break
   * was taken or allowed. lastBreakPos is 1 after a line overflowed inside a word, and
   * newlinePending is 1 just after a BREAK_CODE.
   */
  public int[] wrapText(String text, int maxWidth)
  {
    IntStack lineStarts = new IntStack();
    lineStarts.push(0);
    int lastBreakPos = 0;
    int newlinePending = 0;
    int logicalLineStart = 0;
    int logicalLineWidth = 0;
    int currentBreakPos = -1;
    int currentLineWidth = 0;
    int[] decoded = new int[8];
    for (int ci = 0; ci < text.length(); ci++)
    {
      decoded[2] = (((text.charAt(ci) & CHAR_CODE_MASK) >> 3) - 1);
      // Space handling picks one of four cases, and both flags are cleared after any of them.
      if (decoded[2] + 1 == SPACE_CODE)
      {
        // After a mid-word overflow, the word just finished starts its own line unless it already
        // does, and that line then holds the word plus this space.
        if ((lastBreakPos != 0) && (logicalLineStart != lineStarts.peek()))
        {
          lineStarts.push(logicalLineStart);
          currentLineWidth = logicalLineWidth + SPACE_WIDTH;
          currentBreakPos = logicalLineStart - 1;
          logicalLineStart = ci + 1;
          logicalLineWidth = 0;
        }
        else if (currentLineWidth == 0)
        {
          logicalLineWidth = 0;
          currentLineWidth += SPACE_WIDTH;
          currentBreakPos = (ci);
          logicalLineStart = ci + 1;
          if ((!lineStarts.isEmpty()) && (ci != 0) && (((text.charAt(ci - 1) & CHAR_CODE_MASK) >> 3) != SPACE_CODE) && (newlinePending == 0))
          {
            lineStarts.push(logicalLineStart);
            currentLineWidth = 0;
          }
        }
        else if (currentLineWidth + SPACE_WIDTH >= maxWidth)
        {
          currentLineWidth = 0;
          logicalLineWidth = 0;
          currentBreakPos = (ci);
          logicalLineStart = ci + 1;
          lineStarts.push(logicalLineStart);
        }
        else if (currentLineWidth + SPACE_WIDTH < maxWidth)
        {
          logicalLineWidth = 0;
          logicalLineStart = ci + 1;
          currentLineWidth += SPACE_WIDTH;
        }
        lastBreakPos = 0;
        newlinePending = 0;
      }
      else if (decoded[2] + 1 == BREAK_CODE)
      {
        // A pending mid-word break is recorded first; the line after a BREAK_CODE char then starts
        // at ci + 1 in every case.
        if (lastBreakPos != 0)
        {
          lineStarts.push(logicalLineStart);
          lastBreakPos = 0;
        }
        newlinePending = 1;
        currentLineWidth = 0;
        logicalLineWidth = 0;
        currentBreakPos = ci;
        logicalLineStart = ci + 1;
        lineStarts.push(logicalLineStart);
      }
      else if ((decoded[2] >= 0) && (charIndexMap[2] + decoded[2] < glyphWidths.length))
      {
        decoded[6] = ((text.charAt(ci) & LOW_THREE_BITS) - 1);
        decoded[0] = ((text.charAt(ci) & LOW_THREE_BITS) - 1);
        if (decoded[0] == 0)
        {
          logicalLineWidth += 3;
          currentLineWidth += 3;
        }
        else if (decoded[6] > 0)
        {
          logicalLineWidth += 2;
          currentLineWidth += 2;
        }
        logicalLineWidth += this.glyphWidths[(charIndexMap[2] + decoded[2])] + this.letterSpacing;
        currentLineWidth += this.glyphWidths[(charIndexMap[2] + decoded[2])] + this.letterSpacing;
      }
      else
      {
        logicalLineWidth += SPACE_WIDTH;
        currentLineWidth += SPACE_WIDTH;
      }
      // On line overflow, the new line starts with only this char's width. If the current word
      // began the line, it is wider than maxWidth by itself, so it is split at ci - 1, or at ci
      // when marks follow this char.
      if (currentLineWidth > maxWidth)
      {
        if ((decoded[2] >= 0) && (charIndexMap[2] + decoded[2] < this.glyphWidths.length))
          currentLineWidth = this.glyphWidths[(charIndexMap[2] + decoded[2])] + this.letterSpacing;
        else if ((decoded[2] + 1 == SPACE_CODE) || (decoded[2] == -1))
          currentLineWidth = SPACE_WIDTH;
        if (((text.charAt(ci) & MARKS_FOLLOW_FLAG) >> 15) != 1)
          currentBreakPos = (ci - 1);
        else
          currentBreakPos = ci;
        if (logicalLineStart == lineStarts.peek())
        {
          logicalLineStart = currentBreakPos + 1;
          lineStarts.push(logicalLineStart);
          logicalLineWidth = 0;
        }
        // Records the mid-word break, so the next space or BREAK_CODE pushes the word's start.
        lastBreakPos = 1;
      }
      else if (logicalLineWidth > maxWidth)
      {
        // break at the last space and re-measure the carried-over part
        logicalLineStart = currentBreakPos + 1;
        lineStarts.push(logicalLineStart);
        logicalLineWidth = 0;
        // Re-measures each char from the word start through ci with the same vowel and glyph
        // rules, stepping over mark chars.
        for (int j = logicalLineStart; j <= ci; j++)
        {
          int rawValue = (text.charAt(j) & CHAR_CODE_MASK) >> 3;
          decoded[6] = ((text.charAt(j) & LOW_THREE_BITS) - 1);
          decoded[0] = ((text.charAt(j) & LOW_THREE_BITS) - 1);
          if (decoded[0] == 0)
            logicalLineWidth += 3;
          else if (decoded[6] > 0)
            logicalLineWidth += 2;
          if ((rawValue != SPACE_CODE) && (rawValue != BREAK_CODE))
            logicalLineWidth += this.glyphWidths[(charIndexMap[2] + rawValue - 1)] + this.letterSpacing;
          else
            logicalLineWidth += SPACE_WIDTH;
          if (((text.charAt(j) & MARKS_FOLLOW_FLAG) >> 15) == 1)
            j++;
        }
        currentLineWidth = logicalLineWidth;
      }
      // Mark chars add no width, so they are stepped over.
      if (((text.charAt(ci) & MARKS_FOLLOW_FLAG) >> 15) == 1)
        ci++;
    }
    // Closes the last line when wrapping made more than one line and the final break is not
    // already listed; text that fits on one line returns just {0}.
    if ((lineStarts.getSize() > 1) && (currentBreakPos + 1 != lineStarts.peek()))
      lineStarts.push(currentBreakPos + 1 < logicalLineStart ? currentBreakPos + 1 : logicalLineStart);
    return lineStarts.getItems();
  }

  public void setRowSpacing(byte spacing)
  {
    // Spacing can only widen the row pitch: with lineHeight 10, spacing 8 keeps 10 and spacing 14
    // gives 14.
    rowSpacing = (spacing > this.lineHeight ? spacing : this.lineHeight);
  }

  /**
   * Draws lines startLine through startLine + lineCount - 1 of lineStarts, stopping early at the
   * array's end, with the same glyph and mark rules as drawText. Each line's y is y + (line -
   * startLine) * rowSpacing, so with y 50 and rowSpacing 12 the second line drawn is at 62.
   */
  public void drawWrappedLines(Graphics g, String text, int[] lineStarts, int x, int y, int startLine, int lineCount, int anchor, boolean ignoreClipRect)
  {
    int[] decoded = new int[8];
    int hasAccentedVowel = 0;
    // Vertical anchoring is applied once to the whole block, using lineHeight.
    if ((anchor & ANCHOR_VCENTER) == ANCHOR_VCENTER)
      y -= lineHeight / 2;
    else if ((anchor & ANCHOR_BOTTOM) == ANCHOR_BOTTOM)
      y -= lineHeight;
    int drawX = 0;
    for (int line = startLine; (line < startLine + lineCount) && (line < lineStarts.length); line++)
    {
      // ANCHOR_LEFT wins; otherwise each line is measured and then centered with ANCHOR_HCENTER or
      // right-aligned for any other anchor.
      if ((anchor & ANCHOR_LEFT) == ANCHOR_LEFT)
      {
        drawX = x;
      }
      else
      {
        // A line ends one char before the next line's start, or at the text's last char for the
        // final line, and measureRange treats that end index as inclusive.
        int lineWidth = measureRange(text, lineStarts[line], (line < lineStarts.length - 1 ? lineStarts[(line + 1)] - 1 : text.length() - 1));
        if ((anchor & ANCHOR_HCENTER) == ANCHOR_HCENTER)
          drawX = x - lineWidth / 2;
        else
          drawX = x - lineWidth;
      }
      // Chars are drawn up to the next line's start, not including it.
      for (int ci = lineStarts[line]; ci < (line < lineStarts.length - 1 ? lineStarts[(line + 1)] : text.length()); ci++)
      {
        int rawValue = (text.charAt(ci) & CHAR_CODE_MASK) >> 3;
        if (rawValue == SPACE_CODE)
        {
          drawX += SPACE_WIDTH;
        }
        else
        {
          if (rawValue == BREAK_CODE)
            continue;
          // Decoding and placement from here on follow drawText, with y moved down per line.
          decoded[1] = (((text.charAt(ci) & OFFSET_MASK) >> 11) - 1);
          decoded[2] = (((text.charAt(ci) & CHAR_CODE_MASK) >> 3) - 1);
          decoded[6] = ((text.charAt(ci) & LOW_THREE_BITS) - 1);
          decoded[0] = ((text.charAt(ci) & LOW_THREE_BITS) - 1);
          decoded[7] = (((text.charAt(ci) & MARKS_FOLLOW_FLAG) >> 15) - 1);
          if (decoded[7] == 0)
          {
            decoded[4] = (((text.charAt(ci + 1) & 0x4) >> 2) - 1);
            decoded[3] = ((text.charAt(ci + 1) & SUB_MASK) - 1);
            decoded[5] = (((text.charAt(ci + 1) & SHIFT_MASK) >> 3) - 1);
          }
          if (decoded[0] == 0)
          {
            int vowelUnit = charIndexMap[0] + decoded[0];
            g.setClip(drawX, y + (line - startLine) * rowSpacing, glyphWidths[vowelUnit], glyphHeight);
            g.drawImage(image, drawX - imageOffsetX[vowelUnit], y + (line - startLine) * rowSpacing - imageOffsetY[vowelUnit], 20);
            drawX += 3;
          }
          if ((decoded[7] == 0) && (decoded[4] == 0))
          {
            byte bindu = charIndexMap[4];
            g.setClip(drawX, y + (line - startLine) * rowSpacing, glyphWidths[bindu], glyphHeight);
            g.drawImage(image, drawX - imageOffsetX[bindu], y + (line - startLine) * rowSpacing - imageOffsetY[bindu], 20);
          }
          if (decoded[1] >= 0)
          {
            int rendaraUnit = charIndexMap[1] + decoded[1];
            g.setClip(drawX + leftBearings[(charIndexMap[2] + decoded[2])] + bearingAdjust[decoded[1]], y + (line - startLine) * rowSpacing, glyphWidths[rendaraUnit], glyphHeight);
            g.drawImage(image, drawX + leftBearings[(charIndexMap[2] + decoded[2])] + bearingAdjust[decoded[1]] - imageOffsetX[rendaraUnit], y + (line - startLine) * rowSpacing - imageOffsetY[rendaraUnit], 20);
            if ((decoded[7] == 0) && (decoded[3] >= 0))
            {
              int reUnit = charIndexMap[3] + decoded[3];
              g.setClip(drawX + leftBearings[(charIndexMap[2] + decoded[2])] + 1, y + (line - startLine) * rowSpacing, glyphWidths[reUnit], glyphHeight);
              g.drawImage(image, drawX + leftBearings[(charIndexMap[2] + decoded[2])] - imageOffsetX[reUnit] + 1, y + (line - startLine) * rowSpacing - imageOffsetY[reUnit], 20);
              hasAccentedVowel = 1;
            }
          }
          if ((decoded[7] == 0) && (decoded[5] >= 0))
          {
            int vowelUnit = charIndexMap[5] + decoded[5];
            if (decoded[5] == 0)
            {
              g.setClip(drawX - glyphWidths[vowelUnit] + accentOffsetX[decoded[2]], y + (line - startLine) * rowSpacing + accentOffsetY[decoded[2]], glyphWidths[vowelUnit], glyphHeight);
              g.drawImage(image, drawX - glyphWidths[vowelUnit] - imageOffsetX[vowelUnit] + accentOffsetX[decoded[2]], y + (line - startLine) * rowSpacing - imageOffsetY[vowelUnit] + accentOffsetY[decoded[2]], 20);
            }
            else
            {
              g.setClip(drawX + leftBearings[(charIndexMap[2] + decoded[2])] - 2, y + (line - startLine) * rowSpacing, glyphWidths[vowelUnit], glyphHeight);
              g.drawImage(image, drawX + leftBearings[(charIndexMap[2] + decoded[2])] - 2 - imageOffsetX[vowelUnit], y + (line - startLine) * rowSpacing - imageOffsetY[vowelUnit], 20);
            }
          }
          int mainUnit;
          if (decoded[2] >= 0)
          {
            mainUnit = charIndexMap[2] + decoded[2];
            if ((text.charAt(ci) & WIDE_FLAG) >> 10 == 1)
            {
              g.setClip(drawX, y + (line - startLine) * rowSpacing, wideGlyphWidths[mainUnit], glyphHeight);
              g.drawImage(image, drawX - imageOffsetX[mainUnit], y + (line - startLine) * rowSpacing - imageOffsetY[mainUnit], 20);
              drawX += wideGlyphWidths[mainUnit];
            }
            else
            {
              g.setClip(drawX, y + (line - startLine) * rowSpacing, glyphWidths[mainUnit], glyphHeight);
              g.drawImage(image, drawX - imageOffsetX[mainUnit], y + (line - startLine) * rowSpacing - imageOffsetY[mainUnit], 20);
              drawX += glyphWidths[mainUnit];
            }
          }
          if (decoded[6] >= 1)
          {
            drawX += 2;
            int vowelUnit = charIndexMap[0] + decoded[6];
            g.setClip(drawX - glyphWidths[vowelUnit], y + (line - startLine) * rowSpacing, glyphWidths[vowelUnit], glyphHeight);
            g.drawImage(image, drawX - imageOffsetX[vowelUnit] - glyphWidths[vowelUnit], y + (line - startLine) * rowSpacing - imageOffsetY[vowelUnit], 20);
            if ((decoded[7] == 0) && (decoded[3] >= 0))
            {
              int reUnit = charIndexMap[3] + decoded[3];
              g.setClip(drawX - 2, y + (line - startLine) * rowSpacing, glyphWidths[reUnit], glyphHeight);
              g.drawImage(image, drawX - imageOffsetX[reUnit] - 2, y + (line - startLine) * rowSpacing - imageOffsetY[reUnit], 20);
              hasAccentedVowel = 1;
            }
          }
          if ((decoded[7] == 0) && (decoded[3] >= 0) && (hasAccentedVowel == 0))
          {
            int reUnit = charIndexMap[3] + decoded[3];
            g.setClip(drawX - glyphWidths[(charIndexMap[2] + decoded[2])] + leftBearings[(charIndexMap[2] + decoded[2])], y + (line - startLine) * rowSpacing, glyphWidths[reUnit], glyphHeight);
            g.drawImage(image, drawX - glyphWidths[(charIndexMap[2] + decoded[2])] + leftBearings[(charIndexMap[2] + decoded[2])] - imageOffsetX[reUnit], y + (line - startLine) * rowSpacing - imageOffsetY[reUnit], 20);
          }
          hasAccentedVowel = 0;
          drawX += letterSpacing;
          if (decoded[7] == 0) {
            ci++;
          }
        }
      }
    }
    // As in drawText, row spacing and the full clip are restored once all lines are drawn.
    rowSpacing = lineHeight;
    g.setClip(0, 0, clipWidth, clipHeight);
  }

  /**
   * Width of one char without letterSpacing: SPACE_WIDTH for a space and 0 for BREAK_CODE. Any
   * other char gets 2 for nonzero vowel bits plus the normal or wide main glyph width, and code 0
   * adds only the vowel part.
   */
  public int charAdvance(char c)
  {
    int totalWidth = 0;
    int rawValue = (c & CHAR_CODE_MASK) >> 3;
    int vowelBits = c & LOW_THREE_BITS;
    if (rawValue == SPACE_CODE)
      return SPACE_WIDTH;
    if (rawValue == BREAK_CODE)
      return 0;
    if (vowelBits != 0)
      totalWidth += 2;
    if (rawValue != 0)
    {
      if (((c & WIDE_FLAG) >> 10) == 0)
        totalWidth += this.glyphWidths[(charIndexMap[2] + rawValue - 1)];
      else
        totalWidth += this.wideGlyphWidths[(charIndexMap[2] + rawValue - 1)];
    }
    return totalWidth;
  }

  /**
   * Sums charAdvance plus letterSpacing for each char, stepping over mark chars, then removes the
   * trailing spacing. Example: glyphs 5 and 6 wide with spacing 1 give 6 + 7 - 1 = 12; an empty
   * string gives 0.
   */
  public int measureText(String text)
  {
    int width = 0;
    for (int i = 0; i < text.length(); i++)
    {
      width += charAdvance(text.charAt(i)) + this.letterSpacing;
      if (((text.charAt(i) & MARKS_FOLLOW_FLAG) >> 15) == 1)
        i++;
    }
    if (width > 0)
      width -= this.letterSpacing;
    return width;
  }

  /**
   * Works like measureText over fromIndex through toIndex inclusive, so toIndex must be below
   * text.length().
   */
  public int measureRange(String text, int fromIndex, int toIndex)
  {
    int width = 0;
    for (int i = fromIndex; i <= toIndex; i++)
    {
      width += charAdvance(text.charAt(i)) + this.letterSpacing;
      if (((text.charAt(i) & MARKS_FOLLOW_FLAG) >> 15) == 1)
        i++;
    }
    if (width > 0)
      width -= this.letterSpacing;
    return width;
  }

  public void setClipRect(int x, int y, int width, int height)
  {
  }

  public String toDisplayText(String text)
  {
    return text;
  }

  /**
   * Builds one encoded char per decimal digit, most significant first. Digit count example: 345 /
   * 10 and 345 / 100 are nonzero but 345 / 1000 is 0, giving 3; a value of 0 gives one digit.
   */
  public String formatInt(int value)
  {
    int numDigits = 1;
    while (value / powInt(10, numDigits) != 0)
      numDigits++;
    StringBuffer encoded = new StringBuffer(numDigits);
    for (int i = numDigits - 1; i >= 0; i--)
    {
      // Example: 345 at i = 1 gives 34 % 10 = 4. In the next statement + binds tighter than <<, so
      // the char is (codeBase + digit + 1) << 3, matching the >> 3 and - 1 applied when decoding.
      int digit = value / powInt(10, i) % 10;
      // digits are stored as glyph codes following codeBase
      char encodedDigit = (char)(this.codeBase + digit + 1 << 3);
      encoded.append(encodedDigit);
    }
    return encoded.toString();
  }

  /**
   * Integer power by repeated multiplication; exp 0 returns 1.
   */
  private int powInt(int base, int exp)
  {
    if (exp == 0)
      return 1;
    int result = base;
    for (int i = 1; i < exp; i++)
      result *= base;
    return result;
  }
}
