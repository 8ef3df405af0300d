/*
 * Turns a timestamp into relative words by measuring its distance from now and picking a bucket
 * from seconds up to years. Thresholds round upward in steps, so 50 minutes reads as "an hour" and
 * 100 days as round(100/30) = 3 months. The string resources supply every word, and numbered forms
 * receive the rounded count as a format argument.
 */
package com.galnevel.timeago;

import android.content.Context;
import android.content.res.Resources;

import com.galnevel.humble.R;

import java.util.Date;

/**
 * Says how long ago a moment was, in words from the time_ago_* strings, e.g. "5 minutes ago" or
 * "about an hour ago": prefix, distance, suffix, with empty parts left out.
 */
public class TimeAgo {

	private Resources resources;

	public TimeAgo(Context context) {
		resources = context.getResources();
	}

	public String timeAgo(Date date) {
		return timeAgo(date.getTime());
	}

	public String timeAgo(long millis) {
		// Positive for past times. A future time yields the same words, because only the absolute
		// distance is used below.
		long diff = new Date().getTime() - millis;

		String prefix = resources.getString(R.string.time_ago_prefix);
		String suffix = resources.getString(R.string.time_ago_suffix);

		// The division is on longs, so milliseconds are dropped before the double conversion:
		// 59999 ms gives 59 seconds.
		double seconds = Math.abs(diff) / 1000;
		double minutes = seconds / 60;
		double hours = minutes / 60;
		double days = hours / 24;
		double years = days / 365;

		String words;
		if (seconds < 45) {
			words = resources.getString(R.string.time_ago_seconds);
		} else if (seconds < 90) {
			words = resources.getString(R.string.time_ago_minute);
		} else if (minutes < 45) {
			words = resources.getString(R.string.time_ago_minutes, Math.round(minutes));
		} else if (minutes < 90) {
			words = resources.getString(R.string.time_ago_hour);
		} else if (hours < 24) {
			words = resources.getString(R.string.time_ago_hours, Math.round(hours));
		} else if (hours < 42) {
			words = resources.getString(R.string.time_ago_day);
		} else if (days < 30) {
			words = resources.getString(R.string.time_ago_days, Math.round(days));
		} else if (days < 45) {
			words = resources.getString(R.string.time_ago_month);
		} else if (days < 365) {
			// Months are counted as 30 days, so 44 days still says one month and 45 days says
			// round(1.5) = 2 months.
			words = resources.getString(R.string.time_ago_months, Math.round(days / 30));
		} else if (years < 1.5) {
			words = resources.getString(R.string.time_ago_year);
		} else {
			words = resources.getString(R.string.time_ago_years, Math.round(years));
		}

		StringBuilder sb = new StringBuilder();
		if (prefix != null && prefix.length() > 0) {
			sb.append(prefix).append(" ");
		}
		sb.append(words);
		if (suffix != null && suffix.length() > 0) {
			sb.append(" ").append(suffix);
		}
		// The trim removes stray spaces that the prefix or suffix strings themselves may carry.
		return sb.toString().trim();
	}
}
