// Stand-in for the CEP admin API: ListAllStatementsResponse, with no members in use.
package engine.cep.admin.api;

public class ListAllStatementsResponse {
}
