/*
 * Declares the drawing, measuring and wrapping calls used for text, along with shared anchor bits
 * and special glyph codes.
 */
import javax.microedition.lcdui.Graphics;

public interface TextRenderer
{
  /**
   * Anchor values are bit flags that can be combined with |, and each is tested with its own mask.
   */
  public static final int ANCHOR_HCENTER = 1;
  public static final int ANCHOR_LEFT = 2;
  public static final int ANCHOR_RIGHT = 4;
  public static final int ANCHOR_VCENTER = 16;
  public static final int ANCHOR_TOP = 32;
  public static final int ANCHOR_BOTTOM = 64;
  /**
   * Codes taken from a char's code field that stand for a space or a line break instead of a
   * glyph.
   */
  public static final int SPACE_CODE = 125;
  public static final int BREAK_CODE = 126;
  public static final int SPACE_WIDTH = 4;

  public void drawText(Graphics g, String text, int x, int y, int anchor, boolean ignoreClipRect);

  public void drawWrappedLines(Graphics g, String text, int[] lineStarts, int x, int y, int startLine, int lineCount, int anchor, boolean ignoreClipRect);

  public int measureText(String text);

  public int getLineHeight();

  public String toDisplayText(String text);

  public int[] wrapText(String text, int width);

  public void setClipRect(int x, int y, int width, int height);

  public String formatInt(int value);

  public void setRowSpacing(byte spacing);
}
