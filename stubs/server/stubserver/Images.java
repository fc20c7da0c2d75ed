// Stand-in for the app's server: draws its pictures (banners, advert) and the QR code as PNG.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

final class Images {

	private Images() {
	}

	static byte[] png(BufferedImage img) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A plain picture for /img/<name>: one colour per name, with a darker band, so pictures tell apart. */
	static byte[] picture(String path) {
		BufferedImage img = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
		g.setColor(c);
		g.fillRect(0, 0, 320, 120);
		g.setColor(c.darker());
		g.fillRect(0, 90, 320, 30);
		g.dispose();
		return png(img);
	}

	/**
	 * The QR code picture of a link: not a real QR code, but the link's bytes drawn as dark and light modules
	 * (one bit each, row by row) between three corner squares, so every link gives its own pattern.
	 */
	static byte[] qr(String text) {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		int bits = data.length * 8, n = 21;
		while (n * n - 3 * 64 < bits) n += 4;
		boolean[][] dark = new boolean[n][n];
		boolean[][] fixed = new boolean[n][n];
		int[][] corners = { { 0, 0 }, { 0, n - 7 }, { n - 7, 0 } };
		for (int[] c : corners)
			for (int y = -1; y <= 7; y++)
				for (int x = -1; x <= 7; x++) {
					int r = c[0] + y, col = c[1] + x;
					if (r < 0 || col < 0 || r >= n || col >= n) continue;
					fixed[r][col] = true;
					int ring = Math.max(Math.abs(y - 3), Math.abs(x - 3));
					dark[r][col] = y >= 0 && y < 7 && x >= 0 && x < 7 && ring != 2;
				}
		int k = 0;
		for (int r = 0; r < n; r++)
			for (int col = 0; col < n; col++) {
				if (fixed[r][col]) continue;
				dark[r][col] = k < bits ? (data[k / 8] >> (7 - k % 8) & 1) == 1 : (r + col) % 2 == 0;
				k++;
			}
		int scale = 6, quiet = 4, size = (n + 2 * quiet) * scale;
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, size, size);
		g.setColor(Color.BLACK);
		for (int r = 0; r < n; r++)
			for (int col = 0; col < n; col++)
				if (dark[r][col]) g.fillRect((col + quiet) * scale, (r + quiet) * scale, scale, scale);
		g.dispose();
		return png(img);
	}
}
