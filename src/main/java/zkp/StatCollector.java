/*
 * Keeps a player's stats across games: kill counts per ship class, which also add points to the
 * current score; words and seconds typed, for a words-per-minute rate; and the five best scores.
 * commitScore ends a round by moving the current score into the best-scores list and resetting it.
 */
package zkp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zkp.GamePanel.ShipClass;

public class StatCollector implements Serializable
{

	private static final long serialVersionUID = -9134222123496832943L;

	private static final int numOfStoredScores = 5;

	private int currentScore;
	private int wordsTyped;
	private int secondsPlayed;
	private List<Integer> scores;
	private Map<ShipClass, Integer> defeatedShips;
	private int lastCommitedScore;

	public StatCollector()
	{
		currentScore = 0;
		wordsTyped = 0;
		secondsPlayed = 0;
		lastCommitedScore = 0;

		// The list starts as five zeros so it always holds exactly five entries, which the removal
		// in addScore relies on.
		scores = new ArrayList<Integer>();
		for (int i = 0; i < numOfStoredScores; i++)
			scores.add(0);
		defeatedShips = new HashMap<ShipClass, Integer>();
		for (ShipClass sc : ShipClass.values())
			defeatedShips.put(sc, 0);
	}

	public void addDefeatedShip(ShipClass sc)
	{
		int prev = defeatedShips.get(sc);
		defeatedShips.put(sc, prev + 1);
		// Two Simple kills and one Fighter add 10 + 10 + 1 = 21 points.
		switch (sc)
		{
		case Fighter:
			currentScore += 1;
			break;
		case Shuttle:
			currentScore += 5;
			break;
		case Simple:
			currentScore += 10;
			break;
		case Explorer:
			currentScore += 25;
			break;
		case Mothership:
			currentScore += 50;
			break;
		}
	}

	private void addScore(int score)
	{
		if (score < 0)
			return;
		scores.add(score);
		Collections.sort(scores, Collections.reverseOrder());
		// After the add, the list holds six entries sorted high to low, and index 5 is the lowest.
		// For example, [50,40,30,20,10] plus 35 keeps [50,40,35,30,20].
		scores.remove(numOfStoredScores);
	}

	public void addWordPerMinStat(int words, int seconds)
	{
		wordsTyped += words;
		secondsPlayed += seconds;
	}

	public void commitScore()
	{
		addScore(currentScore);
		lastCommitedScore = currentScore;
		currentScore = 0;
	}

	public int getLastCommitedScore()
	{
		return lastCommitedScore;
	}

	public int getDefeatedShips(ShipClass sc)
	{
		return defeatedShips.get(sc);
	}

	public double getPercetangeOfDefeatedShips(ShipClass sc)
	{
		// The ratio is kills of this class divided by all words typed, capped at 1.
		return Math.min((double) defeatedShips.get(sc) / wordsTyped, 1.0);
	}

	public List<Integer> getScores()
	{
		return new ArrayList<Integer>(scores);
	}

	public int getTotalSeconds()
	{
		return secondsPlayed;
	}

	public int getWords()
	{
		return wordsTyped;
	}

	public double getWordsPerMinute()
	{
		if (secondsPlayed == 0)
			return 0.;

		// For example, 120 words over 90 seconds gives 120 / 1.5 = 80.
		return wordsTyped / (secondsPlayed / 60.);
	}

}
