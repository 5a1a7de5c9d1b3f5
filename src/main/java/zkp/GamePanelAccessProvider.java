package zkp;

import java.io.Serializable;

import zkp.GamePanel.ShipClass;

/**
 * Each EnemyShip object has a reference to an object that implements this
 * interface. Through this interface, the EnemyShip object communicates with
 * the GamePanel through a specified channel (Since EnemyShip objects are
 * stored in GamePanel, and thus would use a reference to the GamePanel itself
 * if it could).
 */
public interface GamePanelAccessProvider extends Serializable {
    public int getWidth();
    public int getHeight();
    public int getRandomX(EnemyShip es);
    public String getWord(ShipClass sc);
    public double getUnitSpeed();
    public double getHorizontalCollisionCourseSpeed(EnemyShip es);
    public double getDistanceLeft(EnemyShip es);
    public boolean isOffScreen(double x, double y);
    public boolean isNotYetOnScreen(double x, double y);
    public boolean playerHit(EnemyShip es);
    public void registerToBeRemoved(EnemyShip es);
    public void requestSpawn(FighterShip spawned, MotherShip spawner);
    public void requestSpawn(ShuttleShip spawned, ExplorerShip spawner);
}
