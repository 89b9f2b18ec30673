import javax.microedition.lcdui.Graphics;

public abstract interface TextRenderer
{
  public static final int ANCHOR_HCENTER = 1;
  public static final int ANCHOR_VCENTER = 2;
  public static final int ANCHOR_RIGHT = 4;
  public static final int ANCHOR_TOP = 16;
  public static final int ANCHOR_BOTTOM = 32;
  public static final int ANCHOR_BASELINE = 64;
  public static final int NEWLINE_CODE = 125;
  public static final int BREAK_CODE = 126;
  public static final int TAB_WIDTH = 4;

  public abstract void drawText(Graphics paramGraphics, String paramString, int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean);

  public abstract void drawWrappedLines(Graphics paramGraphics, String paramString, int[] paramArrayOfInt, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, boolean paramBoolean);

  public abstract int measureText(String paramString);

  public abstract int getLineHeight();

  public abstract String toDisplayText(String paramString);

  public abstract int[] wrapText(String paramString, int paramInt);

  public abstract void setPadding(int paramInt1, int paramInt2, int paramInt3, int paramInt4);

  public abstract String formatInt(int paramInt);

  public abstract void setRowSpacing(byte paramByte);
}
