package com.bradatra.api.service.query.model;

import java.util.HashMap;

/**
 * The variables of a GraphQL request by name; sent as a JSON object.
 */
public class QueryVariables extends HashMap<String, Object> {
}
