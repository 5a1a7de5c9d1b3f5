/*
 * Drives GamePanel, MenuPanel and StatPanel directly, with no window and no running timer, and
 * checks the signals they send to a recording frame. GamePanel's private state is reached by
 * reflection: the enemies map, keyed by character, is read, and the first action listener of the
 * timer tm is called to advance play one tick on the test thread. Key and mouse events are built
 * by hand and passed straight to the component's own listeners. Each test builds fresh panels, so
 * only the static sizes are shared.
 */
package zkp;

import static org.junit.Assert.*;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

import zkp.GameFrameAccessProvider.FrameSignal;
import zkp.GamePanel.ShipClass;

/**
 * One test a job of the game (../shared/jobs.md), through the panels as GameFrame builds them.
 */
public class GameJobsTest {

	/**
	 * Every panel is built with these sizes, and the hit test places a ship relative to them.
	 */
	static final int width = 480;
	static final int height = 825;

	/** Stands in for GameFrame: records the signals that the panels send. */
	static class RecordingFrame implements GameFrameAccessProvider, Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Signals are kept in arrival order, and tests compare whole lists, so order and repeats
		 * both count.
		 */
		final List<FrameSignal> signals = new ArrayList<FrameSignal>();

		public void signal(FrameSignal fs) {
			signals.add(fs);
		}
	}

	@SuppressWarnings("unchecked")
	static Map<Character, List<EnemyShip>> enemies(GamePanel gp) throws Exception {
		// The field is looked up by name, so renaming it in GamePanel makes this throw
		// NoSuchFieldException.
		Field f = GamePanel.class.getDeclaredField("enemies");
		f.setAccessible(true);
		return (Map<Character, List<EnemyShip>>) f.get(gp);
	}

	/**
	 * Ships come out in the map's iteration order, which the save test relies on when it compares
	 * word lists.
	 */
	static List<EnemyShip> ships(GamePanel gp) throws Exception {
		List<EnemyShip> all = new ArrayList<EnemyShip>();
		for (List<EnemyShip> el : enemies(gp).values()) all.addAll(el);
		return all;
	}

	static List<String> words(GamePanel gp) throws Exception {
		List<String> words = new ArrayList<String>();
		for (EnemyShip es : ships(gp)) words.add(es.word);
		return words;
	}

	static void tick(GamePanel gp, int times) throws Exception {
		Field f = GamePanel.class.getDeclaredField("tm");
		f.setAccessible(true);
		// Calling the listener directly runs one game step synchronously, so the timer is never
		// started; this assumes the game loop is the first registered listener.
		ActionListener th = ((Timer) f.get(gp)).getActionListeners()[0];
		for (int i = 0; i < times; i++) th.actionPerformed(null);
	}

	/**
	 * Events carry time and modifiers of 0; the tests send releases to the menu and stats panels
	 * and presses to the game panel, matching the event each is expected to act on.
	 */
	static void type(JComponent c, int keyCode, char keyChar, boolean release) {
		KeyEvent e = new KeyEvent(c, release ? KeyEvent.KEY_RELEASED : KeyEvent.KEY_PRESSED, 0, 0, keyCode, keyChar);
		for (KeyListener kl : c.getKeyListeners()) {
			if (release) kl.keyReleased(e);
			else kl.keyPressed(e);
		}
	}

	static void typeWord(GamePanel gp, String word) {
		// Each character becomes its extended key code, so 'c' goes out as VK_C with key char 'c';
		// keys are pressed and never released.
		for (char c : word.toCharArray()) type(gp, KeyEvent.getExtendedKeyCodeForChar(c), c, false);
	}

	static Set<String> wordList(String name) {
		Set<String> words = new HashSet<String>();
		// A missing resource gives a null stream, and the Scanner then fails, so the test errors
		// instead of seeing an empty set.
		InputStream in = GameJobsTest.class.getResourceAsStream("/resources/" + name);
		Scanner s = new Scanner(in);
		while (s.hasNextLine()) words.add(s.nextLine());
		s.close();
		return words;
	}

	@Test
	public void playShootsDownATypedShip() throws Exception {
		StatCollector sc = new StatCollector();
		GamePanel gp = new GamePanel(new RecordingFrame(), sc, width, height, 1);
		List<EnemyShip> ships = ships(gp);
		// Level 1 is expected to open with four simple ships, each using a word from
		// SimpleShip.txt and a different first letter.
		assertEquals(4, ships.size());
		Set<String> simpleWords = wordList("SimpleShip.txt");
		Set<Character> firstLetters = new HashSet<Character>();
		for (EnemyShip es : ships) {
			assertTrue(es instanceof SimpleShip);
			assertTrue(simpleWords.contains(es.word));
			firstLetters.add(es.getKeyChar());
		}
		assertEquals(4, firstLetters.size());

		EnemyShip target = null;
		// Waits up to 300 ticks for a ship to reach y 0 or more; if several qualify, the last in
		// list order becomes the target.
		for (int i = 0; i < 300 && target == null; i++) {
			tick(gp, 1);
			for (EnemyShip es : ships) if (es.getY() >= 0) target = es;
		}
		assertNotNull(target);
		typeWord(gp, target.word);
		// Sixty ticks give the fired projectiles time to reach the target and remove it.
		tick(gp, 60);
		assertFalse(ships(gp).contains(target));
		assertEquals(3, ships(gp).size());
		assertEquals(1, sc.getDefeatedShips(ShipClass.Simple));
	}

	@Test
	public void levelEndsCompleteWithNoShipsAndFailedWhenThePlayerIsHit() throws Exception {
		RecordingFrame frame = new RecordingFrame();
		GamePanel gp = new GamePanel(frame, new StatCollector(), width, height, 1);
		EnemyShip es = ships(gp).get(0);
		// At x 240 and y 755, the ship sits at the bottom centre, where playerHit is expected to
		// report a hit.
		es.setXY(width / 2, height - 70);
		assertTrue(((GamePanelAccessProvider) gp.gpa).playerHit(es));
		assertTrue(frame.signals.isEmpty()); // the pause before the signal leaves the event thread free
		// Polls for at most 100 rounds of 50 ms; the empty invokeAndWait lets any queued
		// event-thread work run before each check.
		for (int i = 0; i < 100 && frame.signals.isEmpty(); i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> {});
		}
		assertEquals(FrameSignal.LevelFailed, frame.signals.get(0));

		// With every list emptied, one tick is expected to end the level, giving LevelComplete as
		// the second signal.
		for (List<EnemyShip> el : enemies(gp).values()) el.clear();
		tick(gp, 1);
		assertEquals(FrameSignal.LevelComplete, frame.signals.get(1));
	}

	@Test
	public void escapeInPlayShowsTheMenu() {
		RecordingFrame frame = new RecordingFrame();
		GamePanel gp = new GamePanel(frame, new StatCollector(), width, height, 1);
		// Non-character keys are sent with CHAR_UNDEFINED as their key char.
		type(gp, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED, false);
		assertEquals(List.of(FrameSignal.Menu), frame.signals);
	}

	@Test
	public void menuIsChosenWithKeysOrMouse() {
		RecordingFrame frame = new RecordingFrame();
		MenuPanel menu = new MenuPanel(frame, width, height);
		// Expecting Play after two Down releases and Enter ties this test to the menu's starting
		// selection and button order.
		type(menu, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, true);
		type(menu, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, true);
		type(menu, KeyEvent.VK_ENTER, '\n', true);
		assertEquals(List.of(FrameSignal.Play), frame.signals);

		List<Button> buttons = new ArrayList<Button>();
		for (MouseListener ml : menu.getMouseListeners()) if (ml instanceof Button) buttons.add((Button) ml);
		assertEquals(4, buttons.size());
		// Aims at the vertical middle of the third button and the horizontal centre of the panel,
		// then sends a press and a release to every mouse listener.
		int y = buttons.get(2).getY() + Button.height / 2;
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
			MouseEvent e = new MouseEvent(menu, id, 0, 0, width / 2, y, 1, false);
			for (MouseListener ml : menu.getMouseListeners()) {
				if (id == MouseEvent.MOUSE_PRESSED) ml.mousePressed(e);
				else ml.mouseReleased(e);
			}
		}
		assertEquals(List.of(FrameSignal.Play, FrameSignal.Stats), frame.signals);
	}

	@Test
	public void statsReturnToTheMenu() {
		RecordingFrame frame = new RecordingFrame();
		StatPanel sp = new StatPanel(frame, width, height, new StatCollector());
		// A letter key must send nothing, while each of the four keys below sends Menu once.
		type(sp, KeyEvent.VK_A, 'a', true);
		assertTrue(frame.signals.isEmpty());
		for (int key : new int[] { KeyEvent.VK_SPACE, KeyEvent.VK_ESCAPE, KeyEvent.VK_ENTER, KeyEvent.VK_BACK_SPACE })
			type(sp, key, KeyEvent.CHAR_UNDEFINED, true);
		assertEquals(Collections.nCopies(4, FrameSignal.Menu), frame.signals);
	}

	@Test
	public void savedGameComesBackWithItsShips() throws Exception {
		// The level-3 panel is written to memory and read back; reInitialize must supply a new
		// frame and collector before the loaded panel is used.
		GamePanel gp = new GamePanel(new RecordingFrame(), new StatCollector(), width, height, 3);
		List<String> words = words(gp);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream oout = new ObjectOutputStream(bytes);
		oout.writeObject(gp);
		oout.close();
		ObjectInputStream oin = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		GamePanel loaded = (GamePanel) oin.readObject();
		oin.close();

		RecordingFrame frame = new RecordingFrame();
		loaded.reInitialize(frame, new StatCollector());
		assertEquals(words, words(loaded));
		assertTrue(wordList("SimpleShip.txt").contains(((GamePanelAccessProvider) loaded.gpa).getWord(ShipClass.Simple)));
		type(loaded, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED, false);
		assertEquals(List.of(FrameSignal.Menu), frame.signals);
	}

	@Test
	public void explorersLaunchShuttlesAndMothershipsLaunchFighters() throws Exception {
		GamePanel gp = new GamePanel(new RecordingFrame(), new StatCollector(), width, height, 8);
		Set<String> shuttleWords = wordList("ShuttleShip.txt");
		boolean shuttles = false;
		int fighters = 0;
		// Runs up to 601 ticks of level 8 until a shuttle has appeared and fighters have been
		// counted.
		for (int i = 0; i < 601 && (fighters == 0 || !shuttles); i++) {
			tick(gp, 1);
			int launched = 0;
			for (EnemyShip es : ships(gp)) {
				if (es instanceof ShuttleShip) {
					assertTrue(shuttleWords.contains(es.word));
					shuttles = true;
				}
				if (es instanceof FighterShip) {
					assertEquals(1, es.word.length());
					launched++;
				}
			}
			// Only the first tick that shows fighters is recorded, so all 14 are expected to
			// arrive together.
			if (fighters == 0) fighters = launched;
		}
		assertTrue(shuttles);
		assertEquals(14, fighters);
	}
}
