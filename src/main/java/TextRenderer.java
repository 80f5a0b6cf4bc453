/*
 * Bitmap-font text. Each font is one image strip holding the printable ASCII characters, space to
 * '~', in cells of equal width, and a string is drawn glyph by glyph out of its strip.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class TextRenderer {

	/**
	 * number of glyph cells in every font strip
	 */
	static final int GLYPHS = 95;

	static Image font = load("/font.png");
	static Image highlightFont = load("/highlightfont.png");
	static Image menuFont = load("/menufont.png");
	static Image textFont = load("/textfont.png");

	private static Image load(String name) {
		try {
			return Image.createImage(name);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	static void drawText(Graphics g, String text, int x, int y, int anchor, Image font) {
		drawSpacedText(g, text, x, y, anchor, 0, font);
	}

	/**
	 * Draws text with spacing extra pixels between glyphs. Anchor 0 puts the text's left edge at
	 * x; the callers pass any other anchor (TOP|LEFT) for text centred on x.
	 */
	static void drawSpacedText(Graphics g, String text, int x, int y, int anchor, int spacing, Image font) {
		int w = font.getWidth() / GLYPHS;
		if (anchor != 0) {
			x -= (text.length() * (w + spacing) - spacing) / 2;
		}
		for (int i = 0; i < text.length(); i++) {
			int glyph = text.charAt(i) - ' ';
			// the space cell is blank, and characters outside the strip are left out
			if (glyph > 0 && glyph < GLYPHS) {
				g.drawRegion(font, glyph * w, 0, w, font.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
			}
			x += w + spacing;
		}
	}
}
