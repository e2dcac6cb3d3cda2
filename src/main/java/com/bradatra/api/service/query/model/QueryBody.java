/*
 * The field names match the keys of a GraphQL request body, so they must keep these spellings. The
 * constructor sets all three once.
 */
package com.bradatra.api.service.query.model;

/**
 * The JSON body of a GraphQL request: the query text, its variables and, optionally, the name of
 * the operation to run.
 */
public class QueryBody {

    String query;
    QueryVariables variables;
    String operationName;

    public QueryBody(String query, QueryVariables variables, String operationName) {
        this.query = query;
        this.variables = variables;
        this.operationName = operationName;
    }
}
