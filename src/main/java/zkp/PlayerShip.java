/*
 * Draws the player as a circle of radius 9 at its position, and its progress always returns false
 * without moving it.
 */
package zkp;

import java.awt.Graphics;

public class PlayerShip extends GameObject {

    private static final long serialVersionUID = 7289586406241628982L;

    private static final int radius = 9;
    
    public PlayerShip(double x, double y) {
        super(x, y);
    }
    
    public double getRadius() {
        return radius;
    }
    
    @Override
    public void paint(Graphics g) {
        GFX.circle(g, x, y, radius, 0x33FF33FF);
    }
    
    @Override
    public boolean progress() {
        return false;
    }
    
}
