/*
 * Supplies words for new enemy ships so their first letters stay spread across the alphabet. The
 * constructor reads one word list per ship class from classpath resources and buckets each line by
 * its first character. nextWord then counts the first letters of the ships currently alive, keeps
 * the least used letters, and draws a random word from one of their buckets.
 */
package zkp;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeMap;

import zkp.GamePanel.ShipClass;

public class RandomWordProvider implements Serializable
{

	private static final long serialVersionUID = -5404559260062141934L;

	/**
	 * Live ships per first letter, rebuilt on every nextWord call; keys are exactly 'a' to 'z'.
	 */
	private TreeMap<Character, Integer> charCounts;
	/**
	 * Fighter has no entry here, since nextWord answers it with a single letter.
	 */
	private Map<ShipClass, TreeMap<Character, HashSet<String>>> wordStorage;

	public RandomWordProvider()
	{
		charCounts = new TreeMap<Character, Integer>();
		wordStorage = new HashMap<ShipClass, TreeMap<Character, HashSet<String>>>();

		for (char c = 'a'; c <= 'z'; c++)
			charCounts.put(c, 0);

		HashMap<ShipClass, InputStream> initMap = new HashMap<ShipClass, InputStream>();
		initMap.put(ShipClass.Explorer,
				getClass().getResourceAsStream("/resources/ExplorerShip.txt"));
		initMap.put(ShipClass.Mothership,
				getClass().getResourceAsStream("/resources/MotherShip.txt"));
		initMap.put(ShipClass.Shuttle,
				getClass().getResourceAsStream("/resources/ShuttleShip.txt"));
		initMap.put(ShipClass.Simple,
				getClass().getResourceAsStream("/resources/SimpleShip.txt"));

		for (Entry<ShipClass, InputStream> e : initMap.entrySet())
		{
			wordStorage.put(e.getKey(), new TreeMap<Character, HashSet<String>>());
			for (char c = 'a'; c <= 'z'; c++)
				wordStorage.get(e.getKey()).put(c, new HashSet<String>());

			// Each resource line must start with a lowercase letter a to z: an empty line makes
			// charAt throw, and any other first character finds no bucket.
			Scanner in = new Scanner(e.getValue());
			while (in.hasNextLine())
			{
				String temp = in.nextLine();
				char keyChar = temp.charAt(0);
				wordStorage.get(e.getKey()).get(keyChar).add(temp);
			}
			in.close();
		}
	}

	private void reInitialize(Set<EnemyShip> ships)
	{
		for (char c = 'a'; c <= 'z'; c++)
			charCounts.put(c, 0);

		for (EnemyShip es : ships)
		{
			char keyChar = es.getKeyChar();
			charCounts.put(keyChar, charCounts.get(keyChar) + 1);
		}
	}

	private int getMinCount()
	{
		int minCount = Integer.MAX_VALUE;
		for (Entry<Character, Integer> e : charCounts.entrySet())
			if (e.getValue() < minCount && e.getKey() != 'x')
				minCount = e.getValue();
		return minCount;
	}

	private List<Character> getMinCountChars()
	{
		int minCount = getMinCount();
		ArrayList<Character> chars = new ArrayList<Character>();
		for (Entry<Character, Integer> e : charCounts.entrySet())
			if (e.getValue() == minCount)
				chars.add(e.getKey());

		if (chars.size() == 0)
			for (char c = 'a'; c <= 'z'; c++)
				chars.add(c);

		return chars;
	}

	public String nextWord(ShipClass sc, Set<EnemyShip> ships)
	{
		reInitialize(ships);

		List<Character> minCountChars = getMinCountChars();
		Random r = new Random();

		if (sc == ShipClass.Fighter)
			return minCountChars.get(r.nextInt(minCountChars.size())).toString();

		List<String> matchedWords = new ArrayList<String>();
		// Redraws least used letters until one has a stored word for this class; an empty bucket
		// just triggers another draw.
		while (matchedWords.size() == 0)
		{
			Character keyChar = minCountChars.get(r.nextInt(minCountChars.size()));
			matchedWords.addAll(wordStorage.get(sc).get(keyChar));
		}
		String word = matchedWords.get(r.nextInt(matchedWords.size()));
		return word;
	}
}
