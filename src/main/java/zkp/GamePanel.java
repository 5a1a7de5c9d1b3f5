package zkp;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.Timer;

import zkp.GameFrameAccessProvider.FrameSignal;

/**
 * This is the most important class of the game.
 * It manages and paints most of what the game is about.
 */
public class GamePanel extends RepaintablePanel {
    
    private static final long serialVersionUID = -6795246664274691070L;
    
    // Container objects of the different aspects of the game:
    private List<Projectile> projectiles = new ArrayList<Projectile>();
    /**
     * Keys 'a' to 'z' each get a list in the constructor, so lookups with a lowercase letter never
     * return null; a ship whose key char is outside that range makes addEnemy(EnemyShip) throw.
     */
    private SortedMap<Character, List<EnemyShip>> enemies = new TreeMap<Character, List<EnemyShip>>();
    private Set<EnemyShip> killQueue = new HashSet<EnemyShip>();
    private Set<EnemyShip> spawnQueue = new HashSet<EnemyShip>();
    private EnemyShip currentEnemy;
    private PlayerShip player;
    
    private GameFrameAccessProvider gfa;
    private StatCollector sc;
    
    private final int width;
    private final int height;
    
    private final int timerDelay = 17; //ms
    private int tickCount = 0;
    private int wordCount = 0;
    
    // Various handlers and handler related objects for the timer and the event system:
    private KeyPressHandler kph = new KeyPressHandler();
    private TimerHandler th = new TimerHandler();
    /**
     * A Swing timer fires on the event dispatch thread, so ticks and key handling never run at the
     * same time.
     */
    private Timer tm = new Timer(timerDelay, th);
    public EnemyShipRequestHandler gpa = new EnemyShipRequestHandler();
    
    // Number of the current level
    private final Integer levelNumber;
    
    public enum ShipClass {
        Simple,
        Explorer,
        Shuttle,
        Mothership,
        Fighter
    }
    
    public GamePanel(GameFrameAccessProvider gfa, StatCollector sc, int width, int height, int levelNumber) {
        this.gfa = gfa;
        this.sc = sc;
        this.width = width;
        this.height = height;
        this.levelNumber = levelNumber;
        
        // Initialize enemy list:
        for (char c = 'a'; c <= 'z'; c++) {
            enemies.put(c, new ArrayList<EnemyShip>());
        }
        
        player = new PlayerShip(width / 2, height - 70);
        spawnShips();
        
        this.addKeyListener(kph);
    }
    
    private void addEnemy(EnemyShip es) {
        enemies.get(es.getKeyChar()).add(es);
    }
    
    /**
     * Fighter and Shuttle fall to null and are skipped; those ships only enter the game through
     * spawn requests.
     */
    private void addEnemy(ShipClass sc) {
        EnemyShip es;
        
        switch (sc) {
            case Explorer: es = new ExplorerShip(gpa); break;
            case Mothership: es = new MotherShip(gpa); break;
            case Simple: es = new SimpleShip(gpa); break;
            default: es = null; break;
        }
        
        if (es != null) this.addEnemy(es);
    }
    
    /**
     * Calculates and adds all necessary ships at the beginning of each game level.
     */
    private void spawnShips() {
        int numOfSimpleShips, numOfExplorerShips, numOfMotherShips;
        double multiplier = 2;
        numOfSimpleShips = 4;
        numOfExplorerShips = 0;
        numOfMotherShips = 0;
        
        // Level 5 gives 4 + 2 = 6 simple ships, 1 explorer and 0 motherships (10 / 15 truncates to
        // 0); level 1 gives just the base 4 simple ships.
        numOfSimpleShips += (int) (levelNumber * multiplier / 5.0);
        numOfExplorerShips += (int) (levelNumber * multiplier / 10.0);
        numOfMotherShips += (int) (levelNumber * multiplier / 15.0);
        
        for(int i = 0; i < numOfSimpleShips; i++) this.addEnemy(ShipClass.Simple);
        for(int i = 0; i < numOfExplorerShips; i++) this.addEnemy(ShipClass.Explorer);
        for(int i = 0; i < numOfMotherShips; i++) this.addEnemy(ShipClass.Mothership);
    }
    
    public void run() {
        tm.start();
    }
    
    /**
     * Re-initializes the frame and stat references and the word provider.
     */
    public void reInitialize(GameFrameAccessProvider gfa, StatCollector sc) {
        this.gfa = gfa;
        this.sc = sc;
        this.gpa.reInit();
    }
    
    public void resume() {
        tm.restart();
        // Focus is needed again so the key listener receives typing after the menu.
        this.requestFocusInWindow();
    }
    
    private String getLevelString() {
        return "Level " + levelNumber;
    }
    
    private void displayLevelNumber(Graphics g) {
        GFX.aaText(g, width / 2, 70, getLevelString(), 0x2A2A2AFF, 0, 48);
    }
    
    @Override
    public void paint(Graphics g) {
        GFX.rect(g, 0, 0, getWidth(), getHeight(), 0x333333FF);
        displayLevelNumber(g);
        player.paint(g);
        for (List<EnemyShip> el : enemies.values()) {
            for (EnemyShip e : el) {
                e.paint(g);
            }
        }
        // The targeted ship is painted a second time so it is drawn above the others.
        if (currentEnemy != null) currentEnemy.paint(g);
        for (Projectile p : projectiles) {
            p.paint(g);
        }
    }

    private enum LevelEndSignal {
        PlayerDied,
        NoEnemiesLeft
    }
    
    /**
     * Is called from the timer thread when the level is over. Stops the timer and signals
     * the gameframe.
     * @param sig Signal indicating the result of the level
     */
    private void levelOver(LevelEndSignal sig) {
        // Elapsed seconds are tick count times 17 ms, truncated: 600 ticks give 10.2, stored as
        // 10.
        sc.addWordPerMinStat(wordCount, (int) (tickCount * timerDelay / 1000.0));
        
        // Top priority - stopping timer:
        tm.stop();
        
        switch (sig) {
        
            case PlayerDied:
                // Before signaling the gameframe, allow the player to see for a few moments what
                // has happened:
                Timer delay = new Timer(1500, e -> { tm.stop(); gfa.signal(FrameSignal.LevelFailed); });
                delay.setRepeats(false);
                delay.start();
                break;
                
            case NoEnemiesLeft:
                gfa.signal(FrameSignal.LevelComplete);
                break;
        }
    }
    
    private boolean noEnemiesLeft() {
        return getAllEnemies().size() == 0;
    }
    
    /**
     * @return A set containing all enemy ships of the current level
     */
    private Set<EnemyShip> getAllEnemies() {
        HashSet<EnemyShip> es = new HashSet<EnemyShip>();
        for (List<EnemyShip> el : enemies.values()) {
            es.addAll(el);
        }
        return es;
    }
    
    private class TimerHandler implements Serializable, ActionListener {
        
        private static final long serialVersionUID = 8757485136336831526L;
        
        private void addToQueue(EnemyShip es) {
            spawnQueue.add(es);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            tickCount++;
            // This runs before anything moves, so a level whose last ship died ends on the
            // following tick.
            if (noEnemiesLeft()) {
                levelOver(LevelEndSignal.NoEnemiesLeft);
                return;
            }
            
            player.progress();
            
            // Removal is deferred so the projectile list is not modified while it is iterated.
            List<Projectile> projectilesToDelete = new ArrayList<Projectile>();
            for (Projectile p : projectiles) {
                if (p.progress()) {
                    EnemyShip target = p.getTarget();
                    target.hit();
                    if (target.isDefeated()) {
                        killQueue.add(target);
                        wordCount++;
                        sc.addDefeatedShip(target.getShipClass());
                    }
                    projectilesToDelete.add(p);
                }
            }
            for (Projectile p : projectilesToDelete) {
                projectiles.remove(p);
            }
            // getAllEnemies returns a new set, so progress() may queue kills and spawns without
            // touching the map being walked.
            for (EnemyShip es : getAllEnemies()) {
                if (es.progress()) killQueue.add(es);
            }
            
            // Clearing currentEnemy here makes the next key press search for a new target.
            for (EnemyShip es : killQueue) {
                List<EnemyShip> el = enemies.get(es.getKeyChar());
                el.remove(es);
                if (es == currentEnemy) currentEnemy = null;
            }
            killQueue.clear();
            
            // Spawned ships join only after the kill pass, so they do not progress until the next
            // tick.
            for (EnemyShip es : spawnQueue) {
                addEnemy(es);
            }
            spawnQueue.clear();
            
            repaint();
        }

    }

    /**
     * Receives keypresses from the user.
     */
    private class KeyPressHandler extends KeyAdapter implements Serializable {
        
        private static final long serialVersionUID = -1623047295695818973L;

        /**
         * Executed when there is no target to fire at.
         * Targets the living, already visible ship with the given key char
         * that is closest to the player.
         * @param keyCode Char code of the pressed key
         */
        private void searchForTarget(char keyCode) {
            // The caller passes only 'a' to 'z', so this list always exists.
            List<EnemyShip> enemyList = enemies.get(keyCode);
            EnemyShip candidate = null;
            for(EnemyShip es : enemyList) {
                // Ships already marked as practically dead and ships still above the top edge are
                // skipped; the closest is the one with the smallest remaining distance to the
                // player's y.
                if(!es.isPracticallyDead() && !gpa.isNotYetOnScreen(es.getX(), es.getY()))
                    if(candidate == null || (gpa.getDistanceLeft(candidate) > gpa.getDistanceLeft(es)))
                        candidate = es;
            }
            if(candidate != null) {
                currentEnemy = candidate;
                currentEnemy.target();
            }
        }
        
        private void attemptFire(char keyCode) {
            // A wrong key does nothing. Health is lowered when the shot is fired; hit() is applied
            // only when the projectile arrives during a tick.
            if (currentEnemy != null && currentEnemy.getCurrentChar() == keyCode) {
                Projectile p = new Projectile(player.x, player.y, currentEnemy);
                projectiles.add(p);
                currentEnemy.lowerHealth();
                if(currentEnemy.isPracticallyDead()) {
                    // Dropping the target lets the next key press choose a new ship.
                    currentEnemy = null;
                }
            }
        }
        
        public void keyPressed(KeyEvent ke) {
            
            // The timer is stopped before the menu is shown; resume() restarts it.
            if(ke.getKeyCode() == KeyEvent.VK_ESCAPE) { //Pressed Esc to access the menu
                tm.stop();
                gfa.signal(FrameSignal.Menu);
                return;
            }
            
            // Capital letters are treated as lowercase:
            char keyCode = Character.toLowerCase(ke.getKeyChar());

            // Only fire if keyCode is a letter:
            if ('a' <= keyCode && keyCode <= 'z') {
                if(currentEnemy == null) searchForTarget(keyCode);
                attemptFire(keyCode);
            }
            
        }
        
    }
    
    /**
     * Each EnemyShip object must have an instance of an object that
     * implements this class. Communication between an enemy ship
     * and the game panel must go through this class.
     */
    private class EnemyShipRequestHandler implements Serializable, GamePanelAccessProvider {

        private static final long serialVersionUID = 6038509703817063590L;

        /**
         * Being transient, this field is null after deserialization until reInit() runs, so
         * getWord fails before reInitialize is called.
         */
        private transient RandomWordProvider wordProvider = new RandomWordProvider();
        
        protected void reInit() {
            wordProvider = new RandomWordProvider();
        }
        
        public int getWidth() {
            return width;
        }
        
        public int getHeight() {
            return height;
        }
        
        public void requestSpawn(FighterShip spawned, MotherShip spawner) {
            // A spawn is honored only while the spawner is still in the enemy map, and it is
            // queued because this is called during the tick's iteration.
            if(getAllEnemies().contains(spawner)) th.addToQueue(spawned);
        }
        
        public void requestSpawn(ShuttleShip spawned, ExplorerShip spawner) {
            if(getAllEnemies().contains(spawner)) th.addToQueue(spawned);
        }
        
        public String getWord(ShipClass sc) {
            return wordProvider.nextWord(sc, getAllEnemies());
        }
        
        /**
         * Ships must disappear from the screen as soon as they are
         * off the frame. This is why we have the x offset values here.
         */
        public boolean isOffScreen(double x, double y) {
            return x < 10 || x > width + 30 || y > height + 25;
        }
        
        public boolean isNotYetOnScreen(double x, double y) {
            return y < 0;
        }
        
        /**
         * With radius 20 the x range is 145 to width - 30.
         */
        public int getRandomX(EnemyShip es) {
            int rad = (int) es.getRadius();
            int min = 5 + rad * 7;
            int max = width - 10 - rad;
            return Util.getRandomNumber(min, max);
        }
        
        /**
         * Returns the per-tick y-speed at which a ship covers the
         * distance down to the player in 20 seconds.
         */
        public double getUnitSpeed() {
            // At 17 ms there are about 58.8 ticks per second, so 20 s is about 1176 ticks; a
            // player at y 530 gives about 0.45 px per tick.
            double numOfTicksInASecond = 1000.0 / timerDelay;
            return player.getY() / (numOfTicksInASecond * 20);
        }
        
        public double getHorizontalCollisionCourseSpeed(EnemyShip es) {
            double xOffset = (width / 2) - es.getX();
            double yOffset = player.getY() - es.getY();
            double ySpeed = getUnitSpeed();
            // Scaling by ySpeed / yOffset makes the ship reach the horizontal midpoint at the same
            // tick it reaches the player's y.
            double xSpeed = xOffset * (ySpeed / yOffset);
            return xSpeed;
        }
        
        public double getDistanceLeft(EnemyShip es) {
            return player.getY() - es.getY();
        }
        
        public void registerToBeRemoved(EnemyShip es) {
            killQueue.add(es);
        }
        
        /**
         * Ships call this method to check if they have hit the player.
         * If the player is hit, the level ends.
         * @return True if the player is hit.
         * @param es Caller ship object
         */
        public boolean playerHit(EnemyShip es) {
            double xDist = player.getX() - es.getX();
            double yDist = player.getY() - es.getY();
            double dist = Math.sqrt(xDist * xDist + yDist * yDist);
            boolean playerIsHit = dist < es.getRadius() + player.getRadius() - 3; //Ships must overlap by 3 px
            // This is called from inside the tick's enemy loop; the timer stops, but the rest of
            // the current tick still runs.
            if(playerIsHit) levelOver(LevelEndSignal.PlayerDied);
            return playerIsHit;
        }
        
    }
    
    @Override
    public void requestRepaint() {
        repaint();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // This is needed so that key input works.
        this.requestFocus();
    }
    
}
