/*
 * Shows a rating as five stars (half stars included, e.g. 3.5). While enabled the user can set the
 * rating by clicking a star.
 */
package PelteDor.GUITools.Panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class StarRater extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final int STARS = 5;
	private static final int STAR_SIZE = 16;
	private float fRating = 0f;

	public StarRater() {
		setOpaque(false);
		// Each star takes a 16 pixel square, so the panel prefers 80 by 16 pixels.
		setPreferredSize(new Dimension(STARS * STAR_SIZE, STAR_SIZE));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (isEnabled()) {
					// Integer division picks the star under the pointer: x = 40 gives 40 / 16 + 1
					// = 3. min caps clicks right of the fifth star at 5, and clicks only ever set
					// whole stars.
					setRating(Float.valueOf(Math.min(STARS, e.getX() / STAR_SIZE + 1)));
				}
			}
		});
	}

	public void setRating(Float rating) {
		// null counts as no rating.
		fRating = rating == null ? 0f : rating;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		for (int i = 0; i < STARS; i++) {
			Polygon star = createStar(i * STAR_SIZE);
			g2.setColor(Color.LIGHT_GRAY);
			g2.fillPolygon(star);
			// This is the part of star i to fill, clamped to 0..1; rating 3.5 gives 1 for stars 0
			// to 2, 0.5 for star 3 and 0 for star 4.
			float fFill = Math.max(0f, Math.min(1f, fRating - i));
			if (fFill > 0f) {
				// The child graphics is clipped to the filled width (0.5 gives 8 pixels), and its
				// origin moves to the star's left edge; translate undoes that shift because star
				// holds absolute x values.
				Graphics2D gFill = (Graphics2D) g2.create(i * STAR_SIZE, 0, Math.round(fFill * STAR_SIZE), STAR_SIZE);
				gFill.translate(-i * STAR_SIZE, 0);
				gFill.setColor(isEnabled() ? Color.ORANGE : new Color(230, 180, 60));
				gFill.fillPolygon(star);
				gFill.dispose();
			}
			// The outline is drawn last so that it stays visible over the fill.
			g2.setColor(Color.GRAY);
			g2.drawPolygon(star);
		}
		g2.dispose();
	}

	private static Polygon createStar(int iX) {
		Polygon star = new Polygon();
		double dCenter = STAR_SIZE / 2.0;
		for (int i = 0; i < 10; i++) {
			// Points alternate between outer radius 7 and inner radius 3.2, 36 degrees apart,
			// starting at the top (minus 90 degrees).
			double dRadius = (i % 2 == 0) ? dCenter - 1 : dCenter / 2.5;
			double dAngle = Math.PI / 5 * i - Math.PI / 2;
			star.addPoint(iX + (int) Math.round(dCenter + dRadius * Math.cos(dAngle)),
					(int) Math.round(dCenter + dRadius * Math.sin(dAngle)));
		}
		return star;
	}
}
