/*
 * Mutable record of one video's ID, title, duration, file path and size, held in public fields.
 */
package com.nortadex.onefirstmai.chat;

public class VideoEntity {
	public int ID;
	public String title;
	public int duration;
	public String filePath;

	public int size;
}
