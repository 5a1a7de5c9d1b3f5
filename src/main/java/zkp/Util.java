package zkp;

import java.util.Random;

public abstract class Util
{
	private static final Random random = new Random();

	// Returns a random whole number from min to max, both included
	public static int getRandomNumber(int min, int max)
	{
		return min + Util.random.nextInt(max - min + 1);
	}
}
