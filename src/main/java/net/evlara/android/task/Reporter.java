/*
 * Collects RequestTask objects, stamps each with four normalized parameters, and turns them into
 * AdRecord entries saved through Storage. Tasks queued with addTask stay pending until flush
 * drains them into one DeliveryTask batch. send instead builds and saves a single record on the
 * calling thread. schedule hands this reporter to a RetryTask on a shared thread pool.
 */
package net.evlara.android.task;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Reporter {
	
	private Context context;
	private String firstParam;
	private String secondParam;
	private String thirdParam;
	private String fourthParam;
	/**
	 * A concurrent queue, so addTask and flush can be called from different threads.
	 */
	private Queue<RequestTask> pending;
	
	private static ExecutorService executor = Executors.newCachedThreadPool();
	
	public Reporter(Context context, String firstParam, String secondParam, String thirdParam, String fourthParam) {
		this.pending = new ConcurrentLinkedQueue<>();
		this.context = context.getApplicationContext();
		this.firstParam = normalize(firstParam);
		this.secondParam = normalize(secondParam);
		this.thirdParam = normalize(thirdParam);
		this.fourthParam = normalize(fourthParam);
		
		// normalize trims each value and turns an empty result into null, so a null, empty or
		// whitespace-only argument throws here.
		if (this.firstParam == null || this.secondParam == null || 
				this.thirdParam == null || this.fourthParam == null) {
			throw new NullPointerException("params error!");
		}
	}
	
	private String normalize(String param) {
		String nParam = null;
		
		if (param != null) {
			param = param.trim();
			if (param.length() > 0) {
				nParam = param;
			}
		}
		
		return nParam;
	}

	/**
	 * Errors while setting parameters are ignored, so the task is still queued or sent.
	 */
	private void configure(RequestTask task) {
		try {
			task.setFirstParam(this.firstParam);
			task.setThirdParam(this.thirdParam);
			task.setFourthParam(this.fourthParam);
			task.setSecondParam(this.secondParam);
		} catch (Throwable e) {
		}
	}
	
	public String getFirstParam() {
		return this.firstParam;
	}
	
	public Reporter addTask(RequestTask task) {
		configure(task);
		this.pending.add(task);
		
		return this;
	}

	public void schedule(int delay) {
		try {
			RetryTask task = new RetryTask(this.context, this, delay);
			
			executor.execute(task);
		} catch (Throwable e) {
		}
	}

	public void flush() {
		try {
			List<AdRecord> items = new ArrayList<>();
			
			while (!this.pending.isEmpty()) {
				// Each polled task builds its record with this reporter, and a null record is
				// added to the batch as it is.
				items.add(this.pending.poll().buildRecord(this));
			}

			DeliveryTask.submit(this.context, items);
		} catch (Throwable e) {
		}
	}

	/**
	 * Returns the result of Storage.save, or false when the task builds no record.
	 */
	public boolean send(RequestTask task) {
		boolean processed = true;
		
		configure(task);
		
		AdRecord record = task.buildRecord(this);
		
		if (record != null) {
			processed = Storage.save(this.context, record);
		} else {
			processed = false;
		}
		
		return processed;
	}

}
