package com.calnolix.apps.iemaker.base.section;

import org.mp4parser.Container;
import org.mp4parser.muxer.FileRandomAccessSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.RandomAccessSource;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Cuts a part out of a recorded track (AAC in MPEG-4, .m4a) without re-encoding, with mp4parser:
 * the samples from the one playing at start ms to the one playing at end ms; an end below 0 runs
 * to the end of the file.
 */
class AudioCutter {

	static boolean cut(File source, File dest, long start, long end) {
		// MovieCreator.build(path) leaves its RandomAccessFile open (track close does nothing),
		// so the source is opened here and closed once the clip is written.
		try (RandomAccessSource data = new FileRandomAccessSourceImpl(new RandomAccessFile(source, "r"));
				FileInputStream in = new FileInputStream(source)) {
			Movie movie = MovieCreator.build(in.getChannel(), data, source.getPath());
			Movie clip = new Movie();
			for (Track track : movie.getTracks()) {
				long scale = track.getTrackMetaData().getTimescale();
				long[] durations = track.getSampleDurations();
				int from = durations.length;
				int to = durations.length;
				long time = 0;
				for (int i = 0; i < durations.length; i++) {
					if (from == durations.length && time * 1000 >= start * scale) {
						from = i;
					}
					if (end >= 0 && time * 1000 >= end * scale) {
						to = i;
						break;
					}
					time += durations[i];
				}
				clip.addTrack(new ClippedTrack(track, from, Math.max(from, to)));
			}
			Container container = new DefaultMp4Builder().build(clip);
			FileOutputStream out = new FileOutputStream(dest);
			try {
				container.writeContainer(out.getChannel());
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
