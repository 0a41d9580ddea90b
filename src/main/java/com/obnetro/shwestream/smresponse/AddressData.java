/*
 * Gson binding for a response whose "stream" key is exposed read-only through getAddress.
 */
package com.obnetro.shwestream.smresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressData{


	@SerializedName("stream")
	@Expose
	private String address;

	public String getAddress()
	{
		return address;
	}
}
