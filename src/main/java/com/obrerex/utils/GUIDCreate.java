package com.obrerex.utils;

import java.util.HashSet;
import java.util.UUID;

public class GUIDCreate
{
	public static final int EV_GUID_16 = 16;
	public static final int EV_GUID_22 = 22;
	public static final int EV_GUID_32 = 32;
	
	// SEQUENCE LIMITS
	private static int MIN_VALUE = 1;
	private static int MAX_VALUE = 999;
	
	// PRIVATE VARIABLES
	private static String prevTime = "";
	private static int index = MIN_VALUE;

	private static final String ZERO = "0";
	private static final long RANDOM1_RANGE = 10 * 1000;
	private static final long RANDOM1_BASE = 100 * 1000;
	private static final long RANDOM2_RANGE = 100 * 1000 * 1000;
	private static final long RANDOM2_BASE = 1000 * 1000 * 1000;

	/**
	 * Get the next unique identifier
	 * @return		UUID
	 */
	public static String create()
	{
		return UUID.randomUUID().toString();
	}

	/**
	 * DESCRIPTION: Method to create an identifier built from the current time,
	 * a sequence number and, depending on the requested length, random digits.
	 * 
	 * @param len EV_GUID_16, EV_GUID_22 or any other value for the longest form 
	 * 
	 * @return 	guid
	 */
	public static String create(int len)
	{
		String guid = "";
		
		// random1 always has six digits (100000 to 109999) and random2 always ten digits
		// (1000000000 to 1099999999).
		long random1 = (long) (Math.random() * RANDOM1_RANGE) + RANDOM1_BASE;
		long random2 = (long) (Math.random() * RANDOM2_RANGE) + RANDOM2_BASE;

		// CURRENT TIME TRUNCATED TO 12 DIGITS
		String currentTime = String.valueOf(System
				.currentTimeMillis()).substring(0, 12);

		// AN EXHAUSTED SEQUENCE WAITS FOR THE NEXT TIME PREFIX, SO NO IDENTIFIER REPEATS
		while (index == MAX_VALUE && prevTime.equals(currentTime))
		{
			Thread.yield();
			currentTime = String.valueOf(System.currentTimeMillis()).substring(0, 12);
		}

		// RESTART THE SEQUENCE WHEN IT IS EXHAUSTED OR THE TIME CHANGED
		if (index == MAX_VALUE || !prevTime
				.equals(currentTime))
		{
			// With a 13-digit millisecond clock the 12-digit prefix changes every 10 ms; within
			// one prefix the sequence gives 1 to 998, and the 999th call waits for the next prefix.
			index = MIN_VALUE;
		}

		String sequence = String.valueOf(index++);

		// PAD THE SEQUENCE TO 3 DIGITS
		int sequenceLength = sequence.length();
		// Zero-pads to three digits, e.g. 7 becomes 007; 998 is the largest value used.
		for (int i = 0; i < 3 - sequenceLength; i++)
		{
			sequence = ZERO + sequence;
		}

		// Stored only after the comparison above, so the next call compares against this call's
		// prefix.
		prevTime = currentTime;

		switch (len)
		{
			case EV_GUID_16:
				// TIME + SEQUENCE
				guid = currentTime + 
						sequence;
				break;
				
			case EV_GUID_22:
				// TIME + SEQUENCE + RANDOM
				guid = currentTime + 
						sequence + random1;
				break;
				
			default:
				// TIME + SEQUENCE + TWO RANDOMS
				guid = currentTime + 
						sequence + random1 + random2;
				break;
		}
		
		// RETURN GUID
		return guid;
	}

	/**
	 * for unit test
	 */
	public static void main(String[] args)
	{
		String number = null;
		
		// Counts repeated 16-form values over 5000 rapid calls; the printed UUIDs are not checked.
		HashSet set = new HashSet(1000);
		
		for (int i = 0; i < 5000; i++)
		{				
			// CREATE THE GUID
			number = GUIDCreate.create(GUIDCreate.EV_GUID_16);
			
			System.out.println("number...." + number);
			System.out.println(UUID.randomUUID());
			
			if (set.contains(number))
			{
				System.out.println("Duplicate...." + i + " = " + number);
			}
			else
			{
				set.add(number);
			}
		}
	}
}
