/*
 * Turns the fetched variant into one row per feature present in it, shown with an icon instead of
 * a value; the download, the header and the list come from Specification. Specification's
 * background task calls readVariant, and this override is what fills the shared rows list, which
 * onPostExecute then hands to a SimpleAdapter.
 */
package com.ixlatro.ixlatro;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Features of the variant whose _id is the "_id" argument, under the labels Features uses, each
 * with the success icon, or the delete icon where its value is "0" (absent).
 */
public class Feature_Activity extends Specification {

	/** Section, key and label of each feature. */
	static final String[][] FEATURES = {
			{ "interior", "heater", "Heater" },
			{ "interior", "adjustable_steering_column", "Adjustable steering column" },
			{ "interior", "tachometer", "Tachometer" },
			{ "interior", "electronic_multi_tripmeter", "Electronic Multi-Tripmeter" },
			{ "interior", "fabric_upholstery", "Fabric Upholstery" },
			{ "interior", "glove_compartment", "Glove Compartment" },
			{ "interior", "digital_clock", "Digital Clock" },
			{ "interior", "outside_temprature_display", "Outside Temprature Display" },
			{ "interior", "digital_odometer", "Digital Odometer" },
			{ "interior", "height_adjustable_driving_seat", "Height Adjustable Driving Seat" },
			{ "interior", "air_conditioner", "Air Conditioner" },
			{ "exterior", "adjustable_headlights", "Adjustable Headlights" },
			{ "exterior", "fog_lights_front", "Fog Lights-Front" },
			{ "exterior", "fog_lgihts_read", "Fog Lights-Rear" },
			{ "exterior", "power_adjustable_exterior_rear_view_mirror", "Power Adjustable Exterior Rear View Mirror" },
			{ "exterior", "electric_folding_rear_view_mirror", "Electric Folding Rear View Mirror" },
			{ "exterior", "rear_window_wiper", "Rear Window Wiper" },
			{ "exterior", "rear_window_washer", "Rear Window Washer" },
			{ "exterior", "rear_window_defogger", "Rear Window Defogger" },
			{ "exterior", "alloy_wheels", "Alloy Wheels" },
			{ "exterior", "outside_rear_view_mirror_turn_indicators", "Outside Rear View Mirror Turn Indicators" },
			{ "exterior", "intergrated_antenna", "Intergrated Antenna" },
			{ "exterior", "tinted_glass", "Tinted Glass" },
			{ "comfort_and_convenience", "power_windows_front", "Power Windows-Front" },
			{ "comfort_and_convenience", "power_windows_read", "Power Windows-Rear" },
			{ "comfort_and_convenience", "automatic_climate_control", "Automatic Climate Control" },
			{ "comfort_and_convenience", "remote_trunk_opener", "Remote Trunk Opener" },
			{ "comfort_and_convenience", "remote_fuel_lid_opener", "Remote Fuel Lid Opener" },
			{ "comfort_and_convenience", "low_fuel_warning_light", "Low Fuel Warning Light" },
			{ "comfort_and_convenience", "accessory_power_outlet", "Accessory Power Outlet" },
			{ "comfort_and_convenience", "trunk_light", "Trunk Light" },
			{ "comfort_and_convenience", "vanity_mirror", "Vanity Mirror" },
			{ "comfort_and_convenience", "foldable_rear_seat", "Foldable Rear Seat" },
			{ "comfort_and_convenience", "engine_start_stop_button", "Engine Start/Stop Button" },
			{ "comfort_and_convenience", "height_adjustable_front_seat_belts", "Height Adjustable Front Seat Belts" },
			{ "comfort_and_convenience", "cup_holders_front", "Cup Holders-Front" },
			{ "comfort_and_convenience", "multi_function_streeing_wheel", "Multi-Function Steering Wheel" },
			{ "comfort_and_convenience", "parking_sensors", "Parking Sensors" },
			{ "comfort_and_convenience", "power_steering", "Power Steering" },
			{ "comfort_and_convenience", "rear_seat_headrest", "Rear Seat Headrest" },
			{ "comfort_and_convenience", "bottle_holder", "Bottle Holder" },
			{ "entertainment", "radio", "Radio" },
			{ "entertainment", "speakers_front", "Speakers Front" },
			{ "entertainment", "speakers_rear", "Speakers Rear" },
			{ "entertainment", "cd_player", "CD Player" },
			{ "entertainment", "integrated_2din_audio", "Integrated 2DIN Audio" },
			{ "entertainment", "bluetooth_connectivity", "Bluetooth connectivity" },
			{ "entertainment", "usb_and_auxiliary_input", "USB & Auxiliary Input" },
	};

	/**
	 * Does not call super, so no specification rows are added; only feature rows reach the list,
	 * in the order of FEATURES, grouped by section. It runs on the worker thread, before
	 * onPostExecute builds the adapter. If it throws partway, the task's catch keeps the rows
	 * already added and the list still shows them.
	 */
	@Override
	void readVariant(JSONObject variant) throws JSONException {
		for (String[] feature : FEATURES) {
			// optJSONObject yields null when the section is missing or is not an object, so a
			// variant without, say, "exterior" skips those rows instead of throwing.
			JSONObject section = variant.optJSONObject(feature[0]);
			// A key that is absent adds no row at all, which differs from "0". For example,
			// {"interior":{"heater":"0","radio":"1"}} gives one row, Heater with the delete icon,
			// since radio is not under interior. The value column is "" because the icon carries
			// the meaning.
			if (section != null && section.has(feature[1]))
				addRow(feature[2], "", section.getString(feature[1]).equals("0")
						? R.drawable.delete : R.drawable.success);
		}
	}
}
