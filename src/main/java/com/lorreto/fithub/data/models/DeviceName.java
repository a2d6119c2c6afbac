/*
 * Source types, saved by name in tables and by ordinal in Parcels.
 */
package com.lorreto.fithub.data.models;

public enum DeviceName {
  ALL,
  FITBIT,
  WEAR,
  JAWBONE,
  MISFIT,
  MOVES,
  GARMIN,
  WITHINGS,
  POLAR,
  APPLE
}
