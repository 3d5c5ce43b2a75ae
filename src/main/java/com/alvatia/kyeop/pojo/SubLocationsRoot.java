/*
 * Mutable holder that pairs a response_code string with a list of Sublocations entries, read and
 * written through get/set pairs, plus a toString for logging.
 */
package com.alvatia.kyeop.pojo;

import java.util.List;

public class SubLocationsRoot {
	private String response_code;
	private List<Sublocations> sublocations;

	public String getResponse_code() {
		return response_code;
	}

	public void setResponse_code(String response_code) {
		this.response_code = response_code;
	}

	public List<Sublocations> getSublocations() {
		return sublocations;
	}

	public void setSublocations(List<Sublocations> sublocations) {
		this.sublocations = sublocations;
	}

	@Override
	public String toString() {
		// Output is labelled ClassPojo, and a null list prints as "null".
		return "ClassPojo [response_code = " + response_code
				+ ", sublocations = " + sublocations + "]";
	}
}
