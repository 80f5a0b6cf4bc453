import static org.junit.Assert.assertArrayEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TextRendererTest {

	/**
	 * which of the first 40 pixels of the image's top row are lit, as a string of '#' and '.'
	 */
	static String row(Image image) {
		int[] pixels = new int[40];
		image.getRGB(pixels, 0, 40, 0, 0, 40, 1);
		StringBuilder lit = new StringBuilder();
		for (int pixel : pixels) {
			lit.append((pixel & 0xffffff) == 0 ? '.' : '#');
		}
		return lit.toString();
	}

	@Test
	public void anchorZeroStartsAtXOtherAnchorsCentreOnXAndSpacingSeparatesGlyphs() throws Exception {
		Host.start();
		String[] rows = new String[3];
		int[][] calls = {{10, 0, 0}, {20, Graphics.TOP | Graphics.LEFT, 0}, {10, 0, 2}};
		for (int i = 0; i < calls.length; i++) {
			Image image = Image.createImage(40, 10);
			Graphics g = image.getGraphics();
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 40, 10);
			// glyphs are 6 pixels wide; the space between A and B is blank
			TextRenderer.drawSpacedText(g, "A B", calls[i][0], 0, calls[i][1], calls[i][2], TextRenderer.textFont);
			rows[i] = row(image);
		}
		assertArrayEquals(new String[] {
				"..........######......######............",
				"...........######......######...........",
				"..........######..........######........",
		}, rows);
	}
}
