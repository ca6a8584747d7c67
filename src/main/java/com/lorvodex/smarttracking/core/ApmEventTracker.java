/*
 * Builds one APM event with chained setters and hands it to ConsumerCenter when tracker() is
 * called. The constructor stamps the event time as the current time plus the configured time
 * difference, and takes the page name and id from TraceMachine. Each with* setter changes this
 * same object and returns it, so calls can be chained before tracker(). tracker() silently drops
 * events whose custom name is in the configured filter list, logs and drops events that sampling
 * rejects, and otherwise produces the event. It returns the event id in every case.
 */
package com.lorvodex.smarttracking.core;

import android.util.Log;

import com.lorvodex.smarttracking.Agent;
import com.lorvodex.smarttracking.consumer.ConsumerCenter;
import com.lorvodex.smarttracking.measurement.http.HttpTransactionMeasurement;
import com.lorvodex.smarttracking.tracing.Trace;
import com.lorvodex.smarttracking.tracing.TraceMachine;

import java.util.Map;
import java.util.UUID;

/**
 * ApmEventTracker 统一数据模型对象，用来被其他采集器使用。
 */
@Deprecated
public class ApmEventTracker {

	/**
	 * Defaults to a random UUID string; withApmEventId replaces it with a decimal number string.
	 */
	public String apmEventId = UUID.randomUUID().toString();

	public String apmEventParentId;
	public ApmEventType apmEventType;

	public Trace currentTrace;
	public String pageId;
	public String pageName;
	public String experimentValue;
	public long apmEventTimeStamp;
	public boolean apmEventEnable = true;

	public EventModel apmEventModel = EventModel.TRACKER_CACHE;
	public ApmEventCustomTrace apmEventCustomTrace;
	public HttpTransactionMeasurement transactionMeasurement;

	public ApmEventTracker() {
		// Adds the configured time difference so event times follow the offset-adjusted clock
		// rather than the raw device clock.
		apmEventTimeStamp = System.currentTimeMillis() + Agent.getTrackerConfiguration().getTimeDiff();
		pageName = TraceMachine.getCurrentPageName();
		pageId = TraceMachine.getCurrentPageId();
	}
	/**
	 * main interface for client
	 *
	 * @return apm event id;
	 */
	public String tracker() {
		// A custom name on the configured filter list ends the call here, with no log and nothing
		// produced.
		if (apmEventCustomTrace != null && Agent.getTrackerConfiguration().getTraceCustomFilterList() != null && Agent.getTrackerConfiguration().getTraceCustomFilterList().contains(apmEventCustomTrace.customName)) {
			return apmEventId;
		}
		// Sampling runs only for custom traces; an event without a custom trace always goes to the
		// producer.
		if (apmEventCustomTrace != null && ApmSimpleHandler.SimpleHolder.HOLDER.isFiltered(this.apmEventCustomTrace.customName)) {
			Log.d("APM_SIMPLE_RATE",
					"the apm data will be filtered for the simple rate:"
							+ this.apmEventCustomTrace.customName);
		} else {
			ConsumerCenter.producerApmEvent(ApmEventTracker.this);
		}
		return apmEventId;
	}

	public ApmEventTracker withApmCustomTrace(ApmEventCustomTrace trace) {
		this.apmEventCustomTrace = trace;
		return this;
	}

	public ApmEventTracker withApmEventEnable(boolean enable) {
		apmEventEnable = enable;
		return this;
	}

	/**
	 * The long is turned into its decimal text, so 42 becomes "42".
	 */
	public ApmEventTracker withApmEventId(long apmEventId) {
		this.apmEventId = apmEventId + "";
		return this;
	}

	public ApmEventTracker withApmEventModel(EventModel eventModel) {
		this.apmEventModel = eventModel;
		return this;
	}

	public ApmEventTracker withApmEventParentId(String apmEventParentId) {
		this.apmEventParentId = apmEventParentId;
		return this;
	}

	public ApmEventTracker withApmEventType(ApmEventType apmEventType) {
		this.apmEventType = apmEventType;
		return this;
	}

	public ApmEventTracker withCurrentTrace(Trace currentTrace) {
		this.currentTrace = currentTrace;
		return this;
	}

	public ApmEventTracker withEventTimeStamp(long timeStamp) {
		// Zero or negative values are ignored, which keeps the time set in the constructor.
		if (timeStamp <=0) {
			return this;
		}
		this.apmEventTimeStamp = timeStamp;
		return this;
	}

	public ApmEventTracker withHookedHttpTransaction(HttpTransactionMeasurement transactionMeasurement) {
		this.transactionMeasurement = transactionMeasurement;
		return this;
	}

	public ApmEventTracker withPageId(String pageId) {
		this.pageId = pageId;
		return this;
	}

	public ApmEventTracker withPageName(String pageName) {
		this.pageName = pageName;
		return this;
	}

	public ApmEventTracker withExperimentValue(String experimentValue) {
		this.experimentValue = experimentValue;
		return this;
	}

	/**
	 * Custom trace details attached to an event. Begin and end both start at the offset-adjusted
	 * current time. costTime is not worked out from them here and stays 0 until withCostTime sets
	 * it.
	 */
	public static class ApmEventCustomTrace {

		public String customName;
		public Map<String, Object> customParams;
		public long beginTimeStamp;
		public long endTimeStamp;
		public long costTime;

		public ApmEventCustomTrace() {
			// Each timestamp reads the clock separately, so begin and end can differ by a
			// millisecond.
			beginTimeStamp = System.currentTimeMillis() + Agent.getTrackerConfiguration().getTimeDiff();
			endTimeStamp = System.currentTimeMillis() + Agent.getTrackerConfiguration().getTimeDiff();
		}

		public ApmEventCustomTrace withBeginTimeStamp(long beginTimeStamp) {
			this.beginTimeStamp = beginTimeStamp;
			return this;
		}

		public ApmEventCustomTrace withCostTime(long costTime) {
			this.costTime = costTime;
			return this;
		}

		public ApmEventCustomTrace withCustomName(String customName) {
			this.customName = customName;
			return this;
		}

		public ApmEventCustomTrace withCustomParams(Map<String, Object> customParams) {
			this.customParams = customParams;
			return this;
		}

		public ApmEventCustomTrace withEndTimeStamp(long endTimeStamp) {
			this.endTimeStamp = endTimeStamp;
			return this;
		}
	}


}
