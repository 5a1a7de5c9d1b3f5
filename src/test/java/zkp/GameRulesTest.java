/*
 * Checks the rules single objects follow: StatCollector scoring and words per minute,
 * RandomWordProvider's choice of first letter, how an EnemyShip reacts to typing and hits, and
 * which ship GamePanel targets for a typed letter. Each test instance builds a level-1 GamePanel
 * that supplies gpa to new ships and receives typed keys. ship makes a SimpleShip at x 240 with
 * the given word and y.
 */
package zkp;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import zkp.GamePanel.ShipClass;

/**
 * The rules that the jobs rest on: scoring, word choice, typing and hits.
 */
public class GameRulesTest {

	private final GamePanel gp = new GamePanel(new GameJobsTest.RecordingFrame(), new StatCollector(),
			GameJobsTest.width, GameJobsTest.height, 1);

	private EnemyShip ship(String word, double y) {
		EnemyShip es = new SimpleShip(gp.gpa);
		es.setWord(word);
		es.setXY(240, y);
		return es;
	}

	@Test
	public void statCollectorScoresKeepsTopFiveAndCountsWordsPerMinute() {
		StatCollector sc = new StatCollector();
		for (ShipClass s : ShipClass.values()) sc.addDefeatedShip(s);
		sc.commitScore();
		// One defeat of each class is expected to add up to 91.
		assertEquals(1 + 5 + 10 + 25 + 50, sc.getLastCommitedScore());

		for (int kills : new int[] { 1, 5, 2, 0, 3 }) {
			for (int i = 0; i < kills; i++) sc.addDefeatedShip(ShipClass.Simple);
			sc.commitScore();
		}
		// Commits score 10, 50, 20, 0 and 30, so Simple counts 10 a kill; the list keeps the five
		// highest in descending order, and the 0 drops out.
		assertEquals(List.of(91, 50, 30, 20, 10), sc.getScores());
		assertEquals(30, sc.getLastCommitedScore());

		assertEquals(0.0, sc.getWordsPerMinute(), 0.0);
		// Rates of 10 and 20 over 60 each are expected to average to 15.
		sc.addWordPerMinStat(10, 60);
		sc.addWordPerMinStat(20, 60);
		assertEquals(15.0, sc.getWordsPerMinute(), 1e-9);
	}

	@Test
	public void newWordsStartWithTheLeastUsedLetter() {
		Set<EnemyShip> ships = new HashSet<EnemyShip>();
		// Every letter except q is already used once, so q is the least-used letter; an Explorer
		// word must be at least six letters and a Fighter word just the letter.
		for (char c = 'a'; c <= 'z'; c++) if (c != 'q') ships.add(ship(c + "ook", 0));
		RandomWordProvider rwp = new RandomWordProvider();
		String word = rwp.nextWord(ShipClass.Explorer, ships);
		assertTrue(word, word.startsWith("q") && word.length() >= 6);
		assertEquals("q", rwp.nextWord(ShipClass.Fighter, ships));
	}

	@Test
	public void typingLowersHealthAndHitsDefeatTheShip() {
		EnemyShip es = ship("cat", 100);
		assertEquals('c', es.getCurrentChar());
		// Each typed letter moves the current character on; after all three the ship is
		// practically dead, and a fourth call leaves it so.
		es.lowerHealth();
		assertEquals('a', es.getCurrentChar());
		es.lowerHealth();
		es.lowerHealth();
		assertTrue(es.isPracticallyDead());
		es.lowerHealth();
		assertTrue(es.isPracticallyDead());

		es.hit();
		es.hit();
		assertFalse(es.isDefeated());
		// Two hits push the ship from y 100 to 94 without defeating it, and four defeat it.
		assertEquals(94, es.getY(), 0.0);
		es.hit();
		es.hit();
		assertTrue(es.isDefeated());
	}

	@Test
	public void aLetterTargetsTheNearestVisibleShip() throws Exception {
		List<EnemyShip> cs = GameJobsTest.enemies(gp).get('c');
		cs.clear();
		// At y -5 the ship is above the panel, so typing 'c' must leave it untouched.
		EnemyShip hidden = ship("cup", -5);
		cs.add(hidden);
		GameJobsTest.typeWord(gp, "c");
		assertEquals('c', hidden.getCurrentChar());

		EnemyShip far = ship("cat", 100);
		EnemyShip near = ship("cow", 300);
		cs.add(far);
		cs.add(near);
		// Of two visible ships, the one with the larger y (300) takes the 'c', and 'x' matches
		// neither ship.
		GameJobsTest.typeWord(gp, "cx");
		assertEquals('o', near.getCurrentChar());
		assertEquals('c', far.getCurrentChar());

		// Once the near ship is below the panel and a tick has passed, 'c' goes to the far ship.
		near.setXY(240, GameJobsTest.height + 30);
		GameJobsTest.tick(gp, 1);
		GameJobsTest.typeWord(gp, "c");
		assertEquals('a', far.getCurrentChar());
	}
}
