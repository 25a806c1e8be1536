/*
 * Sends JSON HTTP requests through one shared HTTP/2 client and returns the response body as text.
 * Each public method picks a verb and delegates to the private sendRequest. GET and DELETE go
 * through the three-argument overload, which adds an empty payload that those verbs never read.
 * Each request sends Content-Type application/json unless the caller's headers replace it and
 * times out after one minute. Any status other than 200 raises a RuntimeException.
 */
package br.com.dravevia.gestaocarteiras.commons.service.http;

import br.com.dravevia.gestaocarteiras.commons.enums.GcEnumHttpMethod;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class HttpService {

	/**
	 * One client is shared by every call and thread, and it gives up on connecting after 10
	 * seconds.
	 */
	private static final HttpClient client = HttpClient.newBuilder()
			.version(HttpClient.Version.HTTP_2)
			.connectTimeout(Duration.ofSeconds(10))
			.build();
	
	private String sendRequest(GcEnumHttpMethod method, String url, String jsonPayload, Map<String, String> headers) throws Exception{
		Map<String, String> _headers = new HashMap<String, String>();
		_headers.put("Content-Type", "application/json");
		// Caller headers are copied after the default, so a caller's Content-Type overrides
		// application/json, while a null or empty map keeps only the default.
		if (headers != null && !headers.isEmpty()) {
			_headers.putAll(headers);
		}

		HttpRequest.Builder requestBuilder = HttpRequest.newBuilder()
				.uri(URI.create(url))
				.timeout(Duration.ofMinutes(1));

		for (Map.Entry<String, String> entry : _headers.entrySet()) {
			requestBuilder.header(entry.getKey(), entry.getValue());
		}

		// The default branch throws for any enum constant other than these four verbs.
		switch (method) {
			case GET:
				requestBuilder.GET();
				break;

			case POST:
				requestBuilder.POST(HttpRequest.BodyPublishers.ofString(jsonPayload));
				break;

			case PUT:
				requestBuilder.PUT(HttpRequest.BodyPublishers.ofString(jsonPayload));
				break;

			case DELETE:
				requestBuilder.DELETE();
				break;
			
			default:
				throw new IllegalArgumentException("Metodo HTTP invalido: " + method);
		}

		HttpRequest request = requestBuilder.build();
		HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

		// Only exactly 200 counts as success, so a 201 or 204 throws just like a 404 or 500.
		if (response.statusCode() != 200) {
			throw new RuntimeException("Failed: HTTP error code : " + response.statusCode());
		}

		return response.body();
		
	}
	
	private String sendRequest(GcEnumHttpMethod method, String url, Map<String, String> headers) throws Exception{
		return this.sendRequest(method, url, "", headers);
	}

	public String getRequest(String endpoint, Map<String, String> headers) throws Exception{
		return this.sendRequest(GcEnumHttpMethod.GET, endpoint, headers);
	}

	public String postRequest(String endpoint, String jsonPayload, Map<String, String> headers) throws Exception {
		return this.sendRequest(GcEnumHttpMethod.POST, endpoint, jsonPayload, headers);
	}

	public String putRequest(String endpoint, String jsonPayload, Map<String, String> headers) throws Exception {
		return this.sendRequest(GcEnumHttpMethod.PUT, endpoint, jsonPayload, headers);
	}

	public String deleteRequest(String endpoint, Map<String, String> headers) throws Exception {
		return this.sendRequest(GcEnumHttpMethod.DELETE, endpoint, headers);
	}
	
	
}
