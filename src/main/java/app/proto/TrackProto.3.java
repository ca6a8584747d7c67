/*
 * Defines two protobuf-style message classes and a builder, backed by static descriptors and
 * field-accessor tables on the outer class. A PayloadBuilder gets its values in one of three ways:
 * field by field, by merging another Payload, or by parsing a stream through
 * Payload.messageParser. buildPartial then copies those values into a new Payload. ExtendedPayload
 * holds a superset of the same fields and turns its text fields into Strings the first time they
 * are read. It writes every non-default field in ascending field-number order, then its unknown
 * fields, and compares instances field by field. In both classes a zero number or an empty string
 * counts as unset: it is neither merged nor written.
 */
package app.proto;

import com.xiaomi.push.p0_2;

import java.io.IOException;

import xytrack.com.google.protobuf.CodedOutputStream;
import xytrack.com.google.protobuf.Descriptors;
import xytrack.com.google.protobuf.InvalidProtocolBufferException;
import xytrack.com.google.protobuf.j0_2;
import xytrack.com.google.protobuf.v_2;
import xytrack.com.google.protobuf.w;
import xytrack.com.google.protobuf.y;

public final class TrackProto {
	/**
	 * Unlike the descriptor and table fields below, this one is not final and can be reassigned
	 * after class initialization.
	 */
	public static Descriptors.g fileDescriptor;
	public static final Descriptors.b descriptor1;
	public static final Descriptors.b descriptor2;
	public static final xytrack.com.google.protobuf.o.f fieldTable1;
	public static final Descriptors.b descriptor3;
	public static final xytrack.com.google.protobuf.o.f fieldTable2;
	public static final xytrack.com.google.protobuf.o.f fieldTable3;
	public static final Descriptors.b descriptor4;
	public static final xytrack.com.google.protobuf.o.f fieldTable4;
	public static final Descriptors.b descriptor5;
	public static final xytrack.com.google.protobuf.o.f fieldTable5;
	public static final Descriptors.b descriptor6;
	public static final xytrack.com.google.protobuf.o.f fieldTable6;
	public static final Descriptors.b descriptor7;
	public static final xytrack.com.google.protobuf.o.f fieldTable7;
	public static final Descriptors.b descriptor8;
	public static final xytrack.com.google.protobuf.o.f fieldTable8;
	public static final Descriptors.b descriptor9;
	public static final xytrack.com.google.protobuf.o.f fieldTable9;
	public static final Descriptors.b descriptor10;
	public static final xytrack.com.google.protobuf.o.f fieldTable10;
	public static final Descriptors.b descriptor11;
	public static final xytrack.com.google.protobuf.o.f fieldTable11;
	public static final Descriptors.b descriptor12;
	public static final xytrack.com.google.protobuf.o.f fieldTable12;
	public static final Descriptors.b descriptor13;
	public static final xytrack.com.google.protobuf.o.f fieldTable13;
	public static final Descriptors.b descriptor14;
	public static final xytrack.com.google.protobuf.o.f fieldTable14;
	/**
	 * PayloadBuilder reports this descriptor and table pair as its own, through
	 * getDescriptorForType and w.
	 */
	public static final Descriptors.b CarrierInfoDescriptor;
	public static final xytrack.com.google.protobuf.o.f CarrierInfoFieldTable;

	/**
	 * Holds the thirty fields that ExtendedPayload also carries, without its ten extra fields such
	 * as status, progress and result.
	 */
	public static final class Payload extends xytrack.com.google.protobuf.o implements y {
	public static final Payload defaultInstance = new Payload();
	public static final PayloadParser messageParser = new PayloadParser();
	public int interval;
	public int priority;
	public int ratio;
	public int threshold;
	public int count;
	public int quota;
	public int flags;
	public volatile Object description;
	public int window;
	public int batch;
	public int delay;
	public byte memoInit = -1;
	public int lifetime;
	public int level;
	public int rate;
	public double weight;
	public int score;
	public volatile Object name, url, tag, icon, action, target, content, extra, note;
	public int mode, limit, ttl, retries, offset;
	
	/**
	 * Mutable counterpart of Payload; values set here reach a Payload only through buildPartial or
	 * build.
	 */
	public static final class PayloadBuilder extends xytrack.com.google.protobuf.o.b implements y {
		public int priority, interval, count, level, quota, ttl, flags, mode, limit, retries, rate,
		delay, offset, batch, window, threshold, score, ratio, lifetime;
		/**
		 * Every text field starts as the empty string, which mergeFrom treats as unset, so a fresh
		 * builder carries no text values.
		 */
		public Object name = "";
		public Object description = "";
		public Object tag = "";
		public Object url = "";
		public Object icon = "";
		public Object content = "";
		public Object action = "";
		public Object target = "";
		public Object extra = "";
		public Object note = "";
		public double weight;
		@Override
		public final v_2 getDefaultInstanceForType() { return Payload.defaultInstance; }
		public PayloadBuilder() {
			// reading the default instance makes sure the message class is initialized
			Payload initialized = Payload.defaultInstance;
		}
		public PayloadBuilder(xytrack.com.google.protobuf.o.a parent) {
			super(parent);
			Payload initialized = Payload.defaultInstance;
		}
		@Override
		public final xytrack.com.google.protobuf.o.f w() {
			// Every call returns the same shared table, and c is called on it with the Payload and
			// PayloadBuilder classes each time before it is handed back.
			xytrack.com.google.protobuf.o.f table = TrackProto.CarrierInfoFieldTable;
			table.c(Payload.class, PayloadBuilder.class);
			return table;
		}
		@Override
		public final Descriptors.b getDescriptorForType() {
			return TrackProto.CarrierInfoDescriptor;
		}
		@Override
		public final xytrack.com.google.protobuf.o.b q_3(Descriptors.f field, Object value) {
			super.q_3(field, value);
			return this;
		}
		@Override
		public final xytrack.com.google.protobuf.o.b D_2(Descriptors.f field, Object value) {
			super.D_2(field, value);
			return this;
		}
		/**
		 * Despite the name, reads a Payload from input and merges it into this builder. If parsing
		 * fails with InvalidProtocolBufferException, the partly parsed message is taken from the
		 * exception. The finally block still merges it before the unwrapped IOException leaves the
		 * method, so fields read before the failure are kept. A failure that yields no partial
		 * message leaves the builder unchanged.
		 */
		public final void toStream(xytrack.com.google.protobuf.h input, xytrack.com.google.protobuf.m_2 registry) throws IOException {
			Payload parsed = null;
			try {
				parsed = (Payload) Payload.messageParser.a(input, registry);
			} catch (InvalidProtocolBufferException ex) {
				parsed = (Payload) ex.getUnfinishedMessage();
				throw ex.unwrapIOException();
			} finally {
				if (parsed != null) {
					mergeFrom(parsed);
				}
			}
		}
		@Override
		public final xytrack.com.google.protobuf.a_2.a_3 g_4() {
			return (PayloadBuilder) super.r_3();
		}
		@Override
		public final Object clone() throws CloneNotSupportedException {
			return (PayloadBuilder) super.r_3();
		}
		@Override
		public final void o(j0_2 unknownFields) {
			super.y(unknownFields);
		}
		@Override
		public final xytrack.com.google.protobuf.o.b E_2(j0_2 unknownFields) {
			this.d_3 = unknownFields;
			super.C();
			return this;
		}
		@Override
		public final v_2.a_2 c(Descriptors.f field, Object value) {
			super.q_3(field, value);
			return this;
		}
		@Override
		public final v_2.a_2 d(Descriptors.f field, Object value) {
			super.D_2(field, value);
			return this;
		}
		@Override
		public final v_2.a_2 m(j0_2 unknownFields) {
			this.d_3 = unknownFields;
			super.C();
			return this; 
		}
		@Override
		public final xytrack.com.google.protobuf.a_2.a_3 k_3(xytrack.com.google.protobuf.h input,
				xytrack.com.google.protobuf.m_2 registry) throws IOException {
			// Both k_3 and u delegate to toStream and return this builder, so parse failures
			// surface as the IOException thrown there.
			toStream(input, registry);
			return this;
		}
		@Override
		public final w.a_2 u(xytrack.com.google.protobuf.h input, xytrack.com.google.protobuf.m_2 registry)
				throws IOException {
			toStream(input, registry);
			return this;
		}
		/**
		 * Only values that differ from the default overwrite this builder: non-empty strings and
		 * non-zero numbers. A zero or empty field in other can therefore never clear a value; with
		 * priority 5 here and 0 in other, priority stays 5. For text fields the raw stored object
		 * is copied, not the String that the getter returned.
		 */
		public final void mergeFrom(Payload other) {
			// Merging the default instance would change nothing, so the method returns before
			// touching unknown fields or calling C.
			if (other == Payload.defaultInstance) {
				return;
				}
			if (!other.getName().isEmpty()) {
				this.name = other.name;
				super.C();
			}
			if (!other.getDescription().isEmpty()) {
				this.description = other.description;
				super.C();
			}
			if (!other.getTag().isEmpty()) {
				this.tag = other.tag;
				super.C();
				}
			if (other.priority != 0) {
				this.priority = other.priority;
				super.C();
			}
			if (other.interval != 0) {
				this.interval = other.interval;
				super.C();
			}
			if (!other.getUrl().isEmpty()) {
				this.url = other.url;
				super.C();
			}
			if (!other.getIcon().isEmpty()) {
				this.icon = other.icon;
				super.C();
			}
			if (!other.getContent().isEmpty()) {
				this.content = other.content;
				super.C();
			}
			if (!other.getAction().isEmpty()) {
				this.action = other.action;
				super.C();
			}
			if (!other.getTarget().isEmpty()) {
				this.target = other.target;
				super.C();
			}
			if (other.count != 0) {
				this.count = other.count;
				super.C();
			}
			// The test uses ==, so a weight of -0.0 in other compares equal to 0.0 and is not
			// copied.
			if (other.weight != 0.0) {
				this.weight = other.weight;
				super.C();
			}
			if (other.level != 0) {
				this.level = other.level;
				super.C();
			}
			if (other.quota != 0) {
				this.quota = other.quota;
				super.C();
			}
			if (other.ttl != 0) {
				this.ttl = other.ttl;
				super.C();
			}
			if (other.flags != 0) {
				this.flags = other.flags;
				super.C();
			}
			if (other.mode != 0) {
				this.mode = other.mode;
				super.C();
			}
			if (other.limit != 0) {
				this.limit = other.limit;
				super.C();
			}
			if (other.retries != 0) {
				this.retries = other.retries;
				super.C();
			}
			if (!other.getExtra().isEmpty()) {
				this.extra = other.extra;
				super.C();
			}
			if (other.rate != 0) {
				this.rate = other.rate;
				super.C();
			}
			if (other.delay != 0) {
				this.delay = other.delay;
				super.C();
			}
			if (other.offset != 0) {
				this.offset = other.offset;
				super.C();
			}
			if (other.batch != 0) {
				this.batch = other.batch;
				super.C();
			}
			if (other.window != 0) {
				this.window = other.window;
				super.C();
			}
			if (other.threshold != 0) {
				this.threshold = other.threshold;
				super.C();
			}
			if (other.score != 0) {
				this.score = other.score;
				super.C();
			}
			if (other.ratio != 0) {
				this.ratio = other.ratio;
				super.C();
			}
			if (other.lifetime != 0) {
				this.lifetime = other.lifetime;
				super.C();
			}
			if (!other.getNote().isEmpty()) {
				this.note = other.note;
				super.C();
			}
			// Unknown fields of other are merged after all known fields, and C is called once more
			// even if no known field changed.
			super.y(other.c_3);
			super.C();
		}
		
		@Override
		public final v_2.a_2 R(v_2 message) {
			// A Payload goes through the field-by-field mergeFrom above, and any other message
			// goes to the generic merge in the superclass; l_3 below makes the same choice.
			if (message instanceof Payload) {
				this.mergeFrom((Payload) message);
			} else {
				super.l_3(message);
			}
			return this;
		}
		@Override
		public final xytrack.com.google.protobuf.a_2.a_3 l_3(v_2 message) {
			if (message instanceof Payload) {
				this.mergeFrom((Payload) message);
			} else {
				super.l_3(message);
			}
			return this;
		}
		@Override
		public final v_2 build() {
			Payload message = this.buildPartial();
			if (message.isInitialized()) {
				return message;
			} else {
				throw xytrack.com.google.protobuf.a_2.a_3.p(message);
			}
		}
		@Override
		public final Payload buildPartial() {
			// Every builder field is copied, including zero and empty ones, so the result mirrors
			// the builder exactly; B is then called on the builder before the message is returned.
			Payload message = new Payload(this);
			message.name = this.name;
			message.description = this.description;
			message.tag = this.tag;
			message.priority = this.priority;
			message.interval = this.interval;
			message.url = this.url;
			message.icon = this.icon;
			message.content = this.content;
			message.action = this.action;
			message.target = this.target;
			message.count = this.count;
			message.weight = this.weight;
			message.level = this.level;
			message.quota = this.quota;
			message.ttl = this.ttl;
			message.flags = this.flags;
			message.mode = this.mode;
			message.limit = this.limit;
			message.retries = this.retries;
			message.extra = this.extra;
			message.rate = this.rate;
			message.delay = this.delay;
			message.offset = this.offset;
			message.batch = this.batch;
			message.window = this.window;
			message.threshold = this.threshold;
			message.score = this.score;
			message.ratio = this.ratio;
			message.lifetime = this.lifetime;
			message.note = this.note;
			this.B();
			return message;
		}
		@Override
		public final xytrack.com.google.protobuf.o.b r_3() {
			// clone and g_4 above also go through this super.r_3 and cast the result to
			// PayloadBuilder.
			return (PayloadBuilder) super.r_3();
		}
		@Override
		public final xytrack.com.google.protobuf.o.b y(j0_2 unknownFields) {
			return (PayloadBuilder) super.y(unknownFields);
		}
		
	}
	}

	public static final class ExtendedPayload extends xytrack.com.google.protobuf.o implements y {
	public static final ExtendedPayload defaultInstance = new ExtendedPayload();
	public static final ExtendedPayloadParser messageParser = new ExtendedPayloadParser();
	public int batch;
	public int window;
	public int threshold;
	public int score;
	public int ratio;
	public int lifetime;
	public int status;
	public int version;
	public int duration;
	public double progress;
	public int position;
	public int total;
	public double startValue;
	public double endValue;
	public int state;
	public int result;
	public int priority;
	public int interval;
	public int count;
	public double weight;
	public int level;
	public int quota;
	public int ttl;
	public int flags;
	public int mode;
	public int limit;
	public int retries;
	public int rate;
	public int delay;
	public int offset;
	public byte memoInit = -1;
	/**
	 * Each text field holds either a String or an object of type g; the getters below replace the
	 * latter with its String form on first read.
	 */
	public volatile Object name;
	public volatile Object description;
	public volatile Object tag;
	public volatile Object url;
	public volatile Object icon;
	public volatile Object content;
	public volatile Object action;
	public volatile Object target;
	public volatile Object extra;
	public volatile Object note;

	public ExtendedPayload(xytrack.com.google.protobuf.o.b builder) {
		super(builder);
	}

	/**
	 * Returns the stored value directly when it is already a String. Otherwise it converts the
	 * value with h and writes the result back, so every later call takes the fast path. Each text
	 * getter below repeats this pattern. The field is volatile, so another thread reading it sees
	 * either the original object or the complete String.
	 */
	public final String getUrl() {
		Object value = url;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((xytrack.com.google.protobuf.g) value).h();
		url = text;
		return text;
	}

	public final String getContent() {
		Object value = content;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((xytrack.com.google.protobuf.g) value).h();
		content = text;
		return text;
	}

	public final String getTarget() {
		Object value = target;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((xytrack.com.google.protobuf.g) value).h();
		target = text;
		return text;
	}

	public final String getTag() {
		Object value = tag;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((xytrack.com.google.protobuf.g) value).h();
		tag = text;
		return text;
	}

	public final String getName() {
		Object value = name;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((xytrack.com.google.protobuf.g) value).h();
		name = text;
		return text;
	}

	public final String getDescription() {
		Object value = description;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((xytrack.com.google.protobuf.g) value).h();
		description = text;
		return text;
	}

	public final String getNote() {
		Object value = note;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((xytrack.com.google.protobuf.g) value).h();
		note = text;
		return text;
	}

	public final String getIcon() {
		Object value = icon;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((xytrack.com.google.protobuf.g) value).h();
		icon = text;
		return text;
	}

	public final String getAction() {
		Object value = action;
		if (value instanceof String) {
			return (String) value;
		}
		String text = ((xytrack.com.google.protobuf.g) value).h();
		action = text;
		return text;
	}

	@Override
	public final ExtendedPayload.ExtendedPayloadBuilder toBuilder() {
		ExtendedPayload.ExtendedPayloadBuilder builder;
		if (this == defaultInstance) {
			builder = new ExtendedPayload.ExtendedPayloadBuilder();
		} else {
			builder = new ExtendedPayload.ExtendedPayloadBuilder();
			builder.mergeFrom(this);
		}
		return builder;
	}

	@Override
	public final void b(CodedOutputStream output) throws IOException {
		if (!p0_2.t(this.name)) {
			xytrack.com.google.protobuf.o.y(output, 1, this.name);
		}
		if (!p0_2.t(this.description)) {
			xytrack.com.google.protobuf.o.y(output, 2, this.description);
		}
		if (!p0_2.t(this.tag)) {
			xytrack.com.google.protobuf.o.y(output, 3, this.tag);
		}
		if (this.priority != 0) {
			output.F(4, this.priority);
		}
		if (this.interval != 0) {
			output.F(5, this.interval);
		}
		if (!p0_2.t(this.url)) {
			xytrack.com.google.protobuf.o.y(output, 6, this.url);
		}
		if (!p0_2.t(this.icon)) {
			xytrack.com.google.protobuf.o.y(output, 7, this.icon);
		}
		if (!p0_2.t(this.content)) {
			xytrack.com.google.protobuf.o.y(output, 8, this.content);
		}
		if (!p0_2.t(this.action)) {
			xytrack.com.google.protobuf.o.y(output, 9, this.action);
		}
		if (!p0_2.t(this.target)) {
			xytrack.com.google.protobuf.o.y(output, 10, this.target);
		}
		if (this.count != 0) {
			output.F(11, this.count);
		}
		// Comparing raw bits means only +0.0 is skipped: -0.0 has the sign bit set (bits
		// 0x8000000000000000), so it is written, unlike in Payload's mergeFrom, where -0.0 counts
		// as zero.
		if (Double.doubleToRawLongBits(this.weight) != 0L) {
			output.z(12, this.weight);
		}
		if (this.level != 0) {
			output.F(13, this.level);
		}
		if (this.quota != 0) {
			output.F(14, this.quota);
		}
		if (this.ttl != 0) {
			output.F(15, this.ttl);
		}
		if (this.flags != 0) {
			output.F(16, this.flags);
		}
		if (this.mode != 0) {
			output.F(17, this.mode);
		}
		if (this.limit != 0) {
			output.F(18, this.limit);
		}
		if (this.retries != 0) {
			output.F(19, this.retries);
		}
		if (!p0_2.t(this.extra)) {
			xytrack.com.google.protobuf.o.y(output, 20, this.extra);
		}
		if (this.rate != 0) {
			output.F(21, this.rate);
		}
		if (this.delay != 0) {
			output.F(22, this.delay);
		}
		if (this.offset != 0) {
			output.F(23, this.offset);
		}
		if (this.batch != 0) {
			output.F(24, this.batch);
		}
		if (this.window != 0) {
			output.F(25, this.window);
		}
		if (this.threshold != 0) {
			output.F(26, this.threshold);
		}
		if (this.score != 0) {
			output.F(27, this.score);
		}
		if (this.ratio != 0) {
			output.F(28, this.ratio);
		}
		if (!p0_2.t(this.note)) {
			xytrack.com.google.protobuf.o.y(output, 29, this.note);
		}
		if (this.lifetime != 0) {
			output.F(30, this.lifetime);
		}
		if (this.status != 0) {
			output.F(31, this.status);
		}
		if (this.version != 0) {
			output.F(32, this.version);
		}
		if (this.duration != 0) {
			output.F(33, this.duration);
		}
		if (Double.doubleToRawLongBits(this.progress) != 0L) {
			output.z(34, this.progress);
		}
		if (this.position != 0) {
			output.F(35, this.position);
		}
		if (this.total != 0) {
			output.F(36, this.total);
		}
		if (Double.doubleToRawLongBits(this.startValue) != 0L) {
			output.z(37, this.startValue);
		}
		if (Double.doubleToRawLongBits(this.endValue) != 0L) {
			output.z(38, this.endValue);
		}
		if (this.state != 0) {
			output.F(39, this.state);
		}
		if (this.result != 0) {
			output.F(40, this.result);
		}
		// Unknown fields are handed to c_3 after every known field, so they always come last in
		// the output.
		this.c_3.b(output);
	}

	@Override
	public final boolean equals(Object obj) {
		// Objects that are not ExtendedPayload fall through to super.equals. Text fields are
		// compared through the getters, so a value stored as g and the same text stored as a
		// String compare equal once both are converted.
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ExtendedPayload)) {
			return super.equals(obj);
		}
		ExtendedPayload other = (ExtendedPayload) obj;
		if (!getName().equals(other.getName())) {
			return false;
		}
		if (!getDescription().equals(other.getDescription())) {
			return false;
		}
		if (!getTag().equals(other.getTag())) {
			return false;
		}
		if (priority != other.priority) {
			return false;
		}
		if (interval != other.interval) {
			return false;
		}
		if (!getUrl().equals(other.getUrl())) {
			return false;
		}
		if (!getIcon().equals(other.getIcon())) {
			return false;
		}
		if (!getContent().equals(other.getContent())) {
			return false;
		}
		if (!getAction().equals(other.getAction())) {
			return false;
		}
		if (!getTarget().equals(other.getTarget())) {
			return false;
		}
		if (count != other.count) {
			return false;
		}
		// doubleToLongBits makes NaN equal to NaN and keeps 0.0 and -0.0 apart; a plain ==
		// comparison would treat both cases the other way round.
		if (Double.doubleToLongBits(weight) != Double.doubleToLongBits(other.weight)) {
			return false;
		}
		if (level != other.level) {
			return false;
		}
		if (quota != other.quota) {
			return false;
		}
		if (ttl != other.ttl) {
			return false;
		}
		if (flags != other.flags) {
			return false;
		}
		if (mode != other.mode) {
			return false;
		}
		if (limit != other.limit) {
			return false;
		}
		if (retries != other.retries) {
			return false;
		}
		if (!getExtra().equals(other.getExtra())) {
			return false;
		}
		if (rate != other.rate) {
			return false;
		}
		if (delay != other.delay) {
			return false;
		}
		if (offset != other.offset) {
			return false;
		}
		if (batch != other.batch) {
			return false;
		}
		if (window != other.window) {
			return false;
		}
		if (threshold != other.threshold) {
			return false;
		}
		if (score != other.score) {
			return false;
		}
		if (ratio != other.ratio) {
			return false;
		}
		if (!getNote().equals(other.getNote())) {
			return false;
		}
		if (lifetime != other.lifetime) {
			return false;
		}
		if (status != other.status) {
			return false;
		}
		if (version != other.version) {
			return false;
		}
		if (duration != other.duration) {
			return false;
		}
		if (Double.doubleToLongBits(progress) != Double.doubleToLongBits(other.progress)) {
			return false;
		}
		if (position != other.position) {
			return false;
		}
		if (total != other.total) {
			return false;
		}
		if (Double.doubleToLongBits(startValue) != Double.doubleToLongBits(other.startValue)) {
			return false;
		}
		if (Double.doubleToLongBits(endValue) != Double.doubleToLongBits(other.endValue)) {
			return false;
		}
		if (state != other.state) {
			return false;
		}
		if (result != other.result) {
			return false;
		}
		// Unknown fields take part too, so two messages with the same known fields but different
		// unknown data are not equal.
		if (!c_3.equals(other.c_3)) {
			return false;
		}
		return true;
	}
	}
}
