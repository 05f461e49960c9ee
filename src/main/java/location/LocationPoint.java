/*
 * Mutable holder for one location sample. Every field is a nullable boxed value, so a field that
 * was never set reads back as null and not as zero. The setters store whatever they are given and
 * do no range checks.
 */
package location;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocationPoint {
	@Nullable
	private Float accuracy;
	@Nullable
	private Boolean bg;
	@Nullable
	private Double lat;
	@Nullable
	private Double log;
	@Nullable
	private Long timeStamp;
	@Nullable
	private Integer type;

	@Nullable
	public Float getAccuracy() {
		return accuracy;
	}

	@Nullable
	public Boolean getBg() {
		return bg;
	}

	@Nullable
	public Double getLat() {
		return lat;
	}

	@Nullable
	public Double getLog() {
		return log;
	}

	@Nullable
	public Long getTimeStamp() {
		return timeStamp;
	}

	@Nullable
	public Integer getType() {
		return type;
	}

	public void setAccuracy(@Nullable Float value) {
		accuracy = value;
	}

	public void setBg(@Nullable Boolean value) {
		bg = value;
	}

	public void setLat(@Nullable Double value) {
		lat = value;
	}

	public void setLog(@Nullable Double value) {
		log = value;
	}

	public void setTimeStamp(@Nullable Long value) {
		timeStamp = value;
	}

	public void setType(@Nullable Integer value) {
		type = value;
	}

	@Override
	@NotNull
	public String toString() {
		// Fields that were never set print as null; the order is lat, log, accuracy, type, bg,
		// timeStamp, which is not the order in which the fields are declared.
		return "LocationPoint{" +
				"lat=" + lat +
				", log=" + log +
				", accuracy=" + accuracy +
				", type=" + type +
				", bg=" + bg +
				", timeStamp=" + timeStamp +
				"}";
	}
}
