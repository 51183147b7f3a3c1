package app.core;

/**
 * A simple pair of strings.
 *
 */
public class StringPair {

	/**
	 * Both fields are public and mutable, and they stay null until assigned.
	 */
	public String first; // first string of the pair

	public String second; // second string of the pair

}
