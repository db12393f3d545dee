/*
 * Turns accelerometer readings into shake events. start registers this object for the default
 * accelerometer at game rate, and stop unregisters it. onSensorChanged calls the listener set
 * through setOnShake when the movement is fast enough. Without an accelerometer, start does
 * nothing.
 */
package com.evrorex.tp005.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇:监听加速度传感器,晃动超过阈值时回调
 */
public class ShakeListenerUtils implements SensorEventListener {
	private static final int SPEED_SHRESHOLD = 3000;// 速度阈值
	private static final int UPTATE_INTERVAL_TIME = 70;// 两次检测的时间间隔
	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private float lastX, lastY, lastZ;
	private long lastUpdateTime;

	public ShakeListenerUtils(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void start() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public void setOnShake(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// A reading that comes less than 70 ms after the last accepted one is dropped without
		// updating the stored axes.
		if (timeInterval < UPTATE_INTERVAL_TIME) {
			return;
		}
		lastUpdateTime = currentUpdateTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// Computes the change in the acceleration vector per millisecond, scaled by 10000: a
		// change of 30 over 100 ms gives 30 / 100 * 10000 = 3000, just reaching the threshold. The
		// first reading is measured against zeros over a huge interval, so it never fires.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
		if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	public interface OnShakeListener {
		public void onShake();
	}
}
