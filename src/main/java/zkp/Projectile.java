/*
 * Moves a shot in a straight line toward its target ship by a fixed step on each progress call,
 * and keeps its earlier positions to draw a trail. progress returns true once the target is closer
 * than one step.
 */
package zkp;

import java.awt.Graphics;

/**
 *  Projectile objects are used as shots from the player ship.
 */
public class Projectile extends GameObject {
    
    private static final long serialVersionUID = -6662414485198110396L;
    
    private static double velocity = 30;
    private static int length = 2;
    
    private EnemyShip target;
    private ShiftRegister<Double> xValues;
    private ShiftRegister<Double> yValues;
    
    public Projectile(double x, double y, EnemyShip targetShip) {
        super(x, y);
        xValues = new ShiftRegister<Double>(length, x);
        yValues = new ShiftRegister<Double>(length, y);
        this.target = targetShip;
    }
    
    public EnemyShip getTarget() {
        return target;
    }
    
    public void paint(Graphics g) {
        double perc = 0.9;
        GFX.line(g, xValues.get(), yValues.get(), x, y, 0xFF0000FF);
        // The second segment covers only the last 10% of the trail, starting 90% of the way from
        // the older point to the head.
        GFX.line(g, (1 - perc) * xValues.get() + perc * x, (1 - perc) * yValues.get() + perc * y, x, y, 0xFFCC00FF);
    }
    
    public boolean progress() {
        double xDist = target.getX() - x;
        double yDist = target.getY() - y;
        double vectDist = Math.sqrt(xDist * xDist + yDist * yDist);
        
        //Has target been reached?
        if (vectDist < velocity) {
            return true;
        }
        
        // Scales the offset to length velocity. For example, offset (60, 80) has distance 100, so
        // the step becomes (18, 24).
        xDist /= vectDist;
        xDist *= velocity;
        yDist /= vectDist;
        yDist *= velocity;
        
        // The position is pushed before moving, so the trail ends behind the new head.
        xValues.push(x);
        yValues.push(y);
        
        x += xDist;
        y += yDist;
        
        return false;
    }
    
}
